/*
 * Drives a login screen with two modes, password and SMS code, chosen by the type field (1 and 2),
 * which switchLoginMethod sets and login reads. Clicks arrive through onViewClicked. login checks
 * the agreement box and the inputs, then gives the presenter the phone plus either an MD5 of the
 * password or the code. The presenter answers through the LoginViewNew methods: loginSuccess sets
 * the activity result, updates the stored phone and password prefs, and then either opens the main
 * screen or broadcasts success. The verification-code callbacks start or reset the countdown that
 * timeHandler runs on tvGetVeriCode.
 */
package irc.cn.com.irchospital.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.ActivityManager;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.InputCheckUtil;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.forgetpwd.ForgetPasswordActivity;
import irc.cn.com.irchospital.login.presenter.LoginPresenterNew;
import irc.cn.com.irchospital.login.view.LoginViewNew;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.UserAgreementActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity implements LoginViewNew {
    /**
     * These view fields are assigned by LoginNewActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable while bound.
     */
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_get_veri_code)
    TextView tvGetVeriCode;
    @BindView(R.id.ll_quick_login)
    LinearLayout llQuickLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.tv_quick_login)
    TextView tvQuickLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.et_veri_code)
    EditText etVeriCode;
    @BindView(R.id.tv_login_method)
    TextView tvLoginMethod;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    private LoginPresenterNew presenter;

    /**
     * Seconds left on the code countdown; timeHandler reads and decrements it, and it is put back
     * to 60 when the countdown ends or a code request fails.
     */
    private int time = 60;
    /**
     * Current login mode used by the login button; it starts at 2 (code login) and only
     * switchLoginMethod changes it.
     */
    private int type = 2;//键入类型   1，密码登录   2，快捷登录

    // ////////////////////////////////////////////Activity生命周期//////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the transition in finish so the screen enters and leaves from the bottom.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
        // The presenter reports back through this activity as its view and is detached in
        // onDestroy.
        presenter = new LoginPresenterNew(this);
    }

    @Override
    protected void initImmersionBar() {
        // White status bar with dark icons; keyboardEnable lets the bar library adjust the layout
        // when the soft keyboard opens over the input fields.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_login_new);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish so it replaces the default exit animation.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    // /////////////////////////////////////////////View回调////////////////////////////////////////////

    @OnClick({R.id.btn_login, R.id.iv_clear_phone, R.id.tv_forget_pwd, R.id.ll_quick_login, R.id.tv_get_veri_code, R.id.tv_pwd_login, R.id.iv_clear_pwd, R.id.iv_close, R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_pwd_login:
                switchLoginMethod(1);
                break;
            case R.id.ll_quick_login:
                switchLoginMethod(2);
                break;
            case R.id.btn_login:
                // Hides the soft keyboard before validation and the request start.
                KeyBoardUtils.dismissSoftKeyboard(this);
                login(type);
                break;
            case R.id.iv_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.tv_get_veri_code:
                getVerifyCode();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_user_agreement://用户协议
                // Both agreement links open the same UserAgreementActivity and differ only in the
                // url and title extras.
                intent = new Intent();
                intent.putExtra("url", APIHelper.URL_TERMS_OF_SERVICE);
                intent.putExtra("title", "用户协议");
                intent.setClass(this, UserAgreementActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_privacy_policy://隐私协议
                intent = new Intent();
                intent.putExtra("url", APIHelper.URL_PRIVACY_POLICY);
                intent.putExtra("title", "隐私协议");
                intent.setClass(this, UserAgreementActivity.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * Stores the mode and swaps the paired views. Mode 2 shows the code field and the send-code
     * link and offers a switch to password login; any other value is treated as password mode.
     * Only visibility and labels change, so text already typed in a hidden field is kept.
     */
    private void switchLoginMethod(int type) {
        this.type = type;
        if (type == 2) {
            tvLoginMethod.setText("快捷登录注册");
            tvGetVeriCode.setVisibility(View.VISIBLE);
            ivClearPwd.setVisibility(View.GONE);
            tvPwd.setText("验证码");
            llQuickLogin.setVisibility(View.GONE);
            tvPwdLogin.setVisibility(View.VISIBLE);
            btnLogin.setText("快速登录");
            etVeriCode.setVisibility(View.VISIBLE);
            etPwd.setVisibility(View.GONE);
        } else {
            tvLoginMethod.setText("账号密码登录");
            tvGetVeriCode.setVisibility(View.GONE);
            ivClearPwd.setVisibility(View.VISIBLE);
            tvPwd.setText("密   码");
            llQuickLogin.setVisibility(View.VISIBLE);
            tvPwdLogin.setVisibility(View.GONE);
            btnLogin.setText("登 录");
            etVeriCode.setVisibility(View.GONE);
            etPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录
     *
     * @param loginType 1，密码登录   2，快捷登录
     */
    private void login(int loginType) {
        // The agreement box gates both modes; nothing is validated or sent until it is checked.
        if (!cbProtocol.isChecked()) {
            ToastUtil.showShort(this, "请同意协议后，重试！");
            return;
        }

        if (loginType == 1) {
            // Password mode: loginCheck gets the untrimmed phone and password, the request gets
            // the trimmed phone, and the password is passed as its MD5 digest.
            boolean validate = InputCheckUtil.getInstance().loginCheck(this,
                    etPhone.getText().toString(), etPwd.getText().toString());
            if (validate) {
                presenter.login(1, etPhone.getText().toString().trim(), MD5Util.MD5(etPwd.getText().toString()));
            }
        } else {
            // Code mode: the trimmed phone must pass phoneCheck and the code field must be
            // non-empty; the code is sent trimmed and unhashed.
            if (InputCheckUtil.getInstance().phoneCheck(this, etPhone.getText().toString().trim())) {
                if (!TextUtils.isEmpty(etVeriCode.getText())) {
                    presenter.login(2, etPhone.getText().toString().trim(),
                            etVeriCode.getText().toString().trim());
                } else {
                    ToastUtil.showShort(getApplicationContext(), "验证码不能为空");
                }
            }
        }
    }

    /////////////////////////////////////////presenter回调////////////////////////////////////////
    @Override
    public void showLoading(String msg) {
        // Shows a fixed text whatever msg holds.
        showProgressDialog("正在登录，请稍等...");
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void loginSuccess(int type) {
        // runOnUiThread runs the handler at once on the main thread, or posts it there when called
        // from another thread, so the views and setResult below are touched only on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleLoginSuccess(type);
            }
        });
    }

    /**
     * 处理登录成功
     *
     * @param type 1，密码登录   2，快捷登录
     */
    private void handleLoginSuccess(int type) {
        // The target extra comes from the caller, as UnLoginActivity passes it, and is echoed
        // back. For example, target "x" gives RESULT_OK with target=x in the data; a null or empty
        // target gives RESULT_OK with no data.
        String target = getIntent().getStringExtra("target");
        //////////////////////////返回来源/////////////////////////////
        if (target != null && target.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("target", target);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }


        ///////////////////////////////保存手机号////////////////////////////////
        if (type == 1) {
            // Password login remembers the phone and blanks any stored password.
            SPUtil.putString(this, "loginPhone", etPhone.getText().toString());
            SPUtil.putString(this, "loginPwd", "");
        } else {
            // Code login keeps a stored password only for the remembered phone. If number A is
            // remembered and the login uses number B, loginPwd is cleared while loginPhone stays
            // A.
            String phone = SPUtil.getString(this, "loginPhone", "");
            if (!phone.equals(etPhone.getText().toString().trim())) {
                SPUtil.putString(this, "loginPwd", "");
            }
        }

        ////////////////////////////发送登录广播//////////////////////////////////
        if (ActivityManager.getInstance().getActivities().size() == 1) {
            startActivity(new Intent(this, MainActivityNew.class));
            finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("irc.login.success");
            sendBroadcast(intent);

            finish();
        }
    }

    @Override
    public void loginFail(final String msg) {
        // Posted to the main thread for the same reason as loginSuccess, since a toast needs it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void getVeriCodeSuccess() {
        // Message 1 starts the countdown at once; tvGetVeriCode was already disabled when the
        // request was sent.
        timeHandler.sendEmptyMessage(1);
        ToastUtil.showShort(this, "验证码已经发送，请稍等...");
    }

    @Override
    public void getVeriCodeFail(String msg) {
        ToastUtil.showShort(this, msg);
        // Drops any pending tick so a running countdown stops before the button is reset.
        timeHandler.removeCallbacksAndMessages(null);
        time = 60;
        tvGetVeriCode.setEnabled(true);
        tvGetVeriCode.setText("获取验证码");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Removes pending countdown ticks so none fire against this screen's views after it is
        // destroyed.
        timeHandler.removeCallbacksAndMessages(null);
    }

    // 定时器
    private final Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time < 0) {
                    time = 60;
                    tvGetVeriCode.setEnabled(true);
                    tvGetVeriCode.setText("获取验证码");
                } else {
                    tvGetVeriCode.setEnabled(false);
                    tvGetVeriCode.setText(time + "s");
                    time--;
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                time = 60;
                tvGetVeriCode.setEnabled(true);
                tvGetVeriCode.setText("获取验证码");
            }
            return true;
        }
    });

    // 获取验证码
    public void getVerifyCode() {
        if (NetUtils.isConnected(this)) {
            // Requires exactly 11 characters after trimming; any other length, including empty,
            // shows the empty-phone toast and sends nothing.
            if (!etPhone.getText().toString().trim().equals("") && etPhone.getText().toString().trim().length() == 11) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobileNo", etPhone.getText().toString().trim());
                    jsonObject.put("type", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = jsonObject.toString();
                // Disabled before the request so repeated taps send nothing more; getVeriCodeFail
                // or the end of the countdown enables it again.
                tvGetVeriCode.setEnabled(false);
                presenter.getVeriCode(params);
            } else {
                ToastUtil.showShort(this, "手机号不能为空");
            }
        } else {
            ToastUtil.showShort(this, R.string.no_net);
        }
    }
}
