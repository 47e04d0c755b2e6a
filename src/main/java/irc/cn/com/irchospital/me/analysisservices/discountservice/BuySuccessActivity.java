/*
 * Shows the result of a completed payment and then navigates onward. initView reads the payment
 * details from the parcelable extra payResult, if present, and fills in the time, goods name and
 * amount. The OK button calls handleBack, which chooses the next screen from the int extra type
 * read in initView.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServicesActivity;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import java.text.DecimalFormat;

public class BuySuccessActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_buy_success);
        initToolBar("支付成功");
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 1);

        // The current time is shown first and replaced by the payment time only when payResult is
        // present. Without payResult, the money and goods name keep their layout text.
        tvTime.setText(DateUtil.getCurentTimeFormat());
        final WXPayResultBean resultBean = getIntent().getParcelableExtra("payResult");
        if (resultBean != null) {
            tvTime.setText(DateUtil.getDateStrFromTimestamp(resultBean.getPayTime(), "yyyy.MM.dd HH:mm:ss"));
            tvGoodsName.setText(resultBean.getDetail());
            // The price is in hundredths, so 1990 becomes ￥19.90.
            String price = "￥" + new DecimalFormat("0.00").format(resultBean.getPrice() / 100f);
            tvMoney.setText(price);
        }
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        handleBack();
    }

    // Where to go after payment depends on the "type" extra the caller passed in
    private void handleBack() {
        // Types 1 and 2 open a new screen without finishing this one, 3 only finishes, 4 opens a
        // chat, and 5 opens the main screen and finishes. Any other value does nothing.
        if (type == 1) {
            startActivity(new Intent(getApplicationContext(), AnalysisServicesActivity.class));
        } else if (type == 2) {
            Intent intent = new Intent(getApplicationContext(), MainActivityNew.class);
            intent.putExtra("type", "uploadData");
            startActivity(intent);
        } else if (type == 3) {
            finish();
        } else if (type == 4) {
            handleConsultDoctor();
        } else if (type == 5) {
            startActivity(new Intent(getApplicationContext(), MainActivityNew.class));
            finish();
        }
    }

    private void handleConsultDoctor() {
        // A missing doctorId yields 0, so the conversation id becomes "d_0"; with 42 it is "d_42".
        int doctorId = getIntent().getIntExtra("doctorId", 0);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("conversationId", "d_" + doctorId);
        intent.putExtra("chatType", 1);
        startActivity(intent);
        finish();
    }
}
