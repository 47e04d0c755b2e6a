/*
 * Shows a vertical list of ten sample report images and, from the remaining ECG analysis count in
 * the application-wide LongMonitoringBean, offers either to spend one analysis or to buy more.
 * When analyses remain, the button sends the bean's record ID to the use-time endpoint. On success
 * it marks the bean as used and opens the upload page; on error it toasts the server message. With
 * no analyses left, the button opens the shop page for the bean's shop ID instead.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.before;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitoringBean;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.UploadDataActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据前的准备页。
 */
public class BeforeUploadDataActivity extends BaseActivity {

    @BindView(R.id.btn_buy_or_report)
    Button btnBuyOrReport;
    @BindView(R.id.tv_remain_times)
    TextView tvRemainTimes;
    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;

    /**
     * Created in initView and fed a fixed list of drawable resource IDs, one row per image.
     */
    private LongImgAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_before_upload_data);
        initToolBar("获取报告");
    }

    @Override
    protected void initView() {
        super.initView();

        rvImgs.setLayoutManager(new LinearLayoutManager(this));
        imgAdapter = new LongImgAdapter(R.layout.item_long_img_slice);
        rvImgs.setAdapter(imgAdapter);
        // Order of insertion is the order shown top to bottom, from the first report slice to the
        // tenth.
        List<Integer> lists = new ArrayList<>();
        lists.add(R.drawable.ecg_long_report_01);
        lists.add(R.drawable.ecg_long_report_02);
        lists.add(R.drawable.ecg_long_report_03);
        lists.add(R.drawable.ecg_long_report_04);
        lists.add(R.drawable.ecg_long_report_05);
        lists.add(R.drawable.ecg_long_report_06);
        lists.add(R.drawable.ecg_long_report_07);
        lists.add(R.drawable.ecg_long_report_08);
        lists.add(R.drawable.ecg_long_report_09);
        lists.add(R.drawable.ecg_long_report_10);
        // setNewData replaces whatever the adapter held, so calling initView again does not
        // duplicate rows.
        imgAdapter.setNewData(lists);
    }

    @Override
    protected void initData() {
        super.initData();

        LongMonitoringBean longMonitoringBean = AppApplication.getAppInstance().getLongMonitoringBean();
        // With e.g. 3 analyses left the text shows 3 and says this run uses 1. Zero or a negative
        // count hides the text and switches the button to the purchase label.
        if (longMonitoringBean.getEcgAnalyze() > 0) {
            tvRemainTimes.setText("剩余心电图分析服务" + longMonitoringBean.getEcgAnalyze() + "次，本次消耗1次");
            btnBuyOrReport.setText("获取报告");
        } else {
            tvRemainTimes.setVisibility(View.GONE);
            btnBuyOrReport.setText("去购买服务次数");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_buy_or_report)
    public void onViewClicked() {
        LongMonitoringBean longMonitoringBean = AppApplication.getAppInstance().getLongMonitoringBean();
        // The branch is chosen by the button label that initData set, so the two label strings
        // must stay identical. Changing one without the other would send every tap to the purchase
        // page.
        if ("获取报告".equals(btnBuyOrReport.getText())) {
            useService();
        } else {
            //购买
            Intent intent = new Intent();
            intent.setClass(this, ShopDetailActivity.class);
            intent.putExtra("title", "购买");
            // With shop ID 12 the URL becomes H5_BUY_SERVICE + "?id=12&sourceType=1".
            intent.putExtra("url", APIHelper.H5_BUY_SERVICE + "?id=" + longMonitoringBean.getEcgShopId() + "&sourceType=1");
            intent.putExtra("from", 1);
            startActivity(intent);
        }
    }

    public void useService() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recordID", AppApplication.getAppInstance().getLongMonitoringBean().getRecordId());//	报告ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss this dialog, so it stays up until the server answers one way or
        // the other.
        showProgressDialog("正在开始，请稍等...");
        // The JSON text is passed as the GET request's parameters.
        NetworkUtils.getInstance().get(APIHelper.URL_USE_TIME, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Marks locally that an analysis was consumed before the upload page opens. This
                // page stays on the back stack.
                AppApplication.getAppInstance().getLongMonitoringBean().setIsUsage(1);
                //使用服务次数成功，进入数据上传页
                Intent intent = new Intent(BeforeUploadDataActivity.this, UploadDataActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), msg);
            }
        });
    }
}
