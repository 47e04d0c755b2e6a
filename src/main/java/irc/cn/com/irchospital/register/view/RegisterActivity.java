/*
 * Sign-up screen that reads phone, verification code, password and an optional invite code from
 * its fields, validates them through InputCheckUtil, and hands them to RegisterPresenter, whose
 * results come back through the RegisterView methods. A message-driven countdown on the get-code
 * button blocks repeated requests for about a minute and is reset when sending fails. A successful
 * registration opens the main screen and closes this one. Links under the form open the terms and
 * privacy pages in UserAgreementActivity.
 */
package irc.cn.com.irchospital.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.InputCheckUtil;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.UserAgreementActivity;
import irc.cn.com.irchospital.register.presenter.RegisterPresenter;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.rl_invite_code_prompt)
    RelativeLayout rlInviteCodePrompt;
    private EditText etPhone;
    private EditText etVerifyCode;
    private EditText etPassword;
    private EditText etInviteCode;

    private Button btnGetVerifyCode;
    /**
     * Seconds left on the get-code countdown; timeHandler shows it, decrements it, and sets it
     * back to 60 once it drops below zero or a send fails.
     */
    private int time = 60;
    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_register);
        initToolBar("注册");
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verification_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etInviteCode = (EditText) findViewById(R.id.et_invite_code);
        btnGetVerifyCode = (Button) findViewById(R.id.btn_get_verify_code);
        handler = new Handler();
        // The presenter keeps this activity as its view until onDestroy detaches it.
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 注册
     *
     * @param v
     */
    public void register(View v) {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        String veriCode = etVerifyCode.getText().toString().trim();
        String inviteCode = etInviteCode.getText().toString().trim();
        if (InputCheckUtil.getInstance().registerCheck(this, phone, veriCode, pwd)) {
            // Only the MD5 digest of the trimmed password leaves this screen; the invite code may
            // be empty, in which case the presenter omits it.
            presenter.register(phone, MD5Util.MD5(pwd), veriCode, inviteCode);
        }
    }

    /**
     * 获取验证码
     *
     * @param v
     */
    public void geVerifyCode(View v) {
        if (InputCheckUtil.getInstance().phoneCheck(this, etPhone.getText().toString().trim())) {
            // The countdown starts before the request, so the button is disabled at once;
            // getVeriCodeResult undoes this if sending fails.
            timeHandler.sendEmptyMessage(1);
            presenter.getVeriCode(etPhone.getText().toString().trim());
        }
    }

    /**
     * Each message with what equal to 1 shows the current count and schedules the next message one
     * second later. Starting at 60, the button reads 60s, 59s, down to 0s; the next message then
     * sees -1 and re-enables it, so the lock lasts about 61 seconds. Any other message resets the
     * button at once.
     */
    private final Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (time < 0) {
                    time = 60;
                    btnGetVerifyCode.setEnabled(true);
                    btnGetVerifyCode.setText(getString(R.string.register_btn_get_verification_code));
                } else {
                    btnGetVerifyCode.setEnabled(false);
                    btnGetVerifyCode.setText(time + "s");
                    time--;
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                time = 60;
                btnGetVerifyCode.setEnabled(true);
                btnGetVerifyCode.setText(getString(R.string.register_btn_get_verification_code));
            }
            // Returning false lets the Handler's own handleMessage run as well; here that default
            // does nothing.
            return false;
        }
    });

    /**
     * 退出
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在处理中,请稍等...");
    }

    @Override
    public void dissmissLoading() {
        if (isShowProgressDialog()) {
            dismissProgressDialog();
        }
    }

    @Override
    public void registerResult(boolean success, String msg) {
        // On success the main screen opens and this one finishes, so pressing back does not return
        // to the form.
        if (success) {
            turnToActivity(MainActivityNew.class);
            finish();
        } else {
            ToastUtil.showShort(this, msg);
        }
    }

    @Override
    public void getVeriCodeResult(boolean success, String msg) {
        if (success) {
            ToastUtil.showShort(getApplicationContext(), "验证码已经发送，请稍等...");
        } else {
            // The pending tick is removed first, so a queued message cannot disable the button
            // again after the counter and button are restored.
            timeHandler.removeCallbacksAndMessages(null);
            time = 60;
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setText(getString(R.string.register_btn_get_verification_code));
            ToastUtil.showShort(this, msg);
        }
    }

    @OnClick({R.id.tv_terms_of_service, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Both links open the same page class and differ only in the url and title extras it
        // receives.
        switch (view.getId()) {
            case R.id.tv_terms_of_service:
                intent.putExtra("url", APIHelper.URL_TERMS_OF_SERVICE);
                intent.putExtra("title", "服务条款");
                intent.setClass(this, UserAgreementActivity.class);
                break;
            case R.id.tv_privacy_policy:
                intent.putExtra("url", APIHelper.URL_PRIVACY_POLICY);
                intent.putExtra("title", "隐私协议");
                intent.setClass(this, UserAgreementActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /*解绑各种控件*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so that none runs after the activity is gone.
        timeHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick(R.id.bt_jump)
    public void onViewClicked() {
    }
}
