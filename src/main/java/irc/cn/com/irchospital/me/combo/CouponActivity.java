/*
 * Shows one coupon looked up by the "codeUrl" intent extra and lets the user activate it,
 * optionally with an invite code typed into the field. initData stores the code and calls
 * getCoupon, which fetches the coupon and fills in the count and the state label. It then either
 * shows the activate button or locks the field as already activated. The activate button runs
 * startActive, which posts the code and invite code and switches the screen to the activated look
 * on success. Both requests share codeUrl and do nothing while it is null, and an activated coupon
 * whose isStatus is 0 gets a one-button dialog that closes the screen.
 */
package irc.cn.com.irchospital.me.combo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.btn_active)
    Button btnActive;
    @BindView(R.id.tv_card_state)
    TextView tvCardState;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_erro_info)
    TextView tvErroInfo;
    @BindView(R.id.sv_coupon)
    ScrollView svCoupon;
    /**
     * Coupon code from the launching intent; set once in initData and sent as "code" by both
     * requests, which return early if it is still null.
     */
    private String codeUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_coupon);
        initToolBar("优惠券");
    }

    @Override
    protected void initView() {
        super.initView();
        // The field starts unfocusable, so it cannot take focus on touch until the delayed task
        // below restores focusability and requests focus 500 ms later.
        etInviteCode.setFocusable(false);
        etInviteCode.setFocusableInTouchMode(false);
        // A tap on the field waits 500 ms and then scrolls the page to its bottom.
        etInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        svCoupon.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etInviteCode.setFocusable(true);
                etInviteCode.setFocusableInTouchMode(true);
                etInviteCode.requestFocus();
            }
        }, 500);
    }

    @Override
    protected void initData() {
        super.initData();
        codeUrl = getIntent().getStringExtra("codeUrl");
        getCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startActive() {
        if (codeUrl == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("code", codeUrl);
            // The invite code is added only when the field has text; the check runs on the
            // untrimmed text, so an input of only spaces is sent as an empty string.
            if (!TextUtils.isEmpty(etInviteCode.getText())) {
                object.put("doctorCode", etInviteCode.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在激活优惠券，请稍等");
        NetworkUtils.getInstance().post(APIHelper.URL_ACTIVE_COUPON, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "激活成功");
                tvCardState.setText("已激活");
                tvCardState.setBackgroundResource(R.drawable.circle_angle_bg_blue_5);
                etInviteCode.setEnabled(false);
                if (TextUtils.isEmpty(etInviteCode.getText()))
                    etInviteCode.setText("无");
                btnActive.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }

    public void getCoupon() {
        if (codeUrl == null) return;
        JSONObject object = new JSONObject();
        try {
            object.put("code", codeUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在加载信息，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COUPON_CONTENT, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                tvErroInfo.setVisibility(View.GONE);
                svCoupon.setVisibility(View.VISIBLE);
                // The body is parsed straight into a CouponBean. State 0 shows the unactivated
                // label and the activate button, while any other state locks the field, hides the
                // button and shows the stored doctor code or a fallback text.
                CouponBean couponBean = new Gson().fromJson(result, CouponBean.class);
                if (couponBean != null) {
                    tvNum.setText(couponBean.getNum() + "");
                    if (couponBean.getState() == 0) {
                        tvCardState.setText("未激活");
                        tvCardState.setBackgroundResource(R.drawable.circle_angle_bg_gray_5);
                        btnActive.setVisibility(View.VISIBLE);
                    } else {
                        etInviteCode.setEnabled(false);
                        tvCardState.setText("已激活");
                        tvCardState.setBackgroundResource(R.drawable.circle_angle_bg_blue_5);
                        btnActive.setVisibility(View.GONE);
                        if (couponBean.getDoctorCode() != null && couponBean.getDoctorCode().length() > 0) {
                            etInviteCode.setText(couponBean.getDoctorCode());
                        } else {
                            etInviteCode.setText("无");
                        }
                        // An activated coupon with isStatus 0 triggers showDialog, whose button
                        // finishes this activity.
                        if (couponBean.getIsStatus() == 0){
                            showDialog();
                        }

                    }
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // One exact server message is treated as a bad invite code: the field is cleared
                // and the message toasted while the coupon stays visible; every other error
                // replaces the page with the error text.
                if (message.equals("瑞尔医生号错误，请重新输入")) {
                    etInviteCode.setText("");
                    ToastUtil.showShort(getApplicationContext(), message);
                } else {
                    tvErroInfo.setVisibility(View.VISIBLE);
                    tvErroInfo.setText(message);
                    svCoupon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showDialog(){
        IrcBaseDialogOneButton dialog = new IrcBaseDialogOneButton(this);
        dialog.setTitle("温馨提示");
        SpannableString spannableString = new SpannableString("该心电图分析服务优惠券已被激活，不可再次激活使用！你可以在监测完心电数据后上传心电数据时直接购买心电图分析服务套餐即可！");
        // Colours the characters from index 11 up to 25 of the notice text; the indices are tied
        // to this exact string and must move with any change to it.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), 11, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setContent(spannableString);
        dialog.setButtonText("我知道了");
        dialog.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Routes the two bound clicks: the instructions row opens CouponInstructionsActivity and the
     * activate button calls startActive.
     */
    @OnClick({R.id.rl_instructions, R.id.btn_active})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_instructions:
                Intent intent = new Intent();
                intent.setClass(this, CouponInstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_active:
                startActive();
                break;
        }
    }

}
