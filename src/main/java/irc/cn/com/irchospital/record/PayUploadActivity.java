/*
 * Shows how many paid analysis-service uses the account has left, as fetched from the server, and
 * either returns to the caller or sends the user off to buy more. getServiceNum runs from initData
 * and again from onRestart, so coming back from another screen reloads the count. The network
 * callback stores the count in remainNum, and the button click reads it to choose its action.
 * Until a load succeeds, remainNum stays 0, so a click opens the purchase screen.
 */
package irc.cn.com.irchospital.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServiceBean;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuyServiceActivity;

public class PayUploadActivity extends BaseActivity {


    @BindView(R.id.tv_remain_times)
    TextView tvRemainTimes;
    @BindView(R.id.btn_start_pay)
    Button btnStartPay;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Last count returned by the server; 0 until the first successful response, and unchanged by a
     * failed one.
     */
    private int remainNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when this activity returns to the front, for example after a purchase, so the count
        // and button label are current.
        getServiceNum();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_pay_upload);
        initToolBar("付费上传");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        getServiceNum();
    }

    private void getServiceNum() {
        showProgressDialog("正在获取信息，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_ANALYSIS_SERVICE, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Only a success hides the no-data view; on error it keeps whatever visibility it
                // already had.
                tvNoData.setVisibility(View.GONE);
                BaseResp<AnalysisServiceBean> baseResp = new Gson().fromJson(response, new TypeToken<BaseResp<AnalysisServiceBean>>() {
                }.getType());
                // Appending "" makes a String, because setText(int) would treat the number as a
                // string resource id.
                tvRemainTimes.setText(baseResp.getData().getRemainNum() + "");
                remainNum = baseResp.getData().getRemainNum();
                // The label uses the same threshold as onViewClicked: zero or negative means buy,
                // anything above means pay.
                if (baseResp.getData().getRemainNum() <= 0) {
                    btnStartPay.setText("购买服务");
                } else {
                    btnStartPay.setText("立即支付");
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // The count and label are left as they were, so the click handler still acts on
                // the last known value.
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }


    @OnClick(R.id.btn_start_pay)
    public void onViewClicked() {
        // With remainNum 3, the activity ends with RESULT_OK for whoever started it; with 0, it
        // stays open and the purchase screen opens on top.
        if (remainNum > 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, BuyServiceActivity.class);
            intent.putExtra("from", 2);
            startActivity(intent);
        }
    }
}
