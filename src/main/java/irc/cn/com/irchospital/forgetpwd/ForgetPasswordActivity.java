/*
 * Resets a forgotten password in two steps: the user requests a verification code for an
 * 11-character phone number, then submits the phone, the code and a new password. geVerifyCode
 * posts the code request and, on success, starts timeHandler's one-second countdown on the code
 * button. changePwd checks the input through judgeInput, sends the MD5Util.MD5 value of the new
 * password, and closes the screen a second after success. time is the countdown state shared by
 * the handler's ticks, and onDestroy drops pending messages so no tick reaches the views
 * afterwards.
 */
package irc.cn.com.irchospital.forgetpwd;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Seconds left on the code countdown; it is reset to 60 when the countdown ends or when a code
     * request fails.
     */
    private int time = 60;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_veri_code)
    EditText etVeriCode;
    @BindView(R.id.tv_get_veri_code)
    TextView tvGetVeriCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;


    // what == 1 runs the countdown; any other message resets the button
    private final Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each what == 1 message shows time and schedules the next tick one second later. The
            // button therefore reads 60s, 59s down to 0s (61 ticks), and the 62nd message, with
            // time now -1, re-enables it.
            if (msg.what == 1) {
                if (time < 0) {
                    time = 60;
                    tvGetVeriCode.setEnabled(true);
                    tvGetVeriCode.setText("获取验证码");
                } else {
                    // Keeps the button disabled for the whole countdown, so no second code request
                    // can start while one is running.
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

    @Override
    protected void initImmersionBar() {
        // Gives a white status bar with dark icons; fitsSystemWindows keeps content below the bar,
        // and keyboardEnable lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @OnClick({R.id.iv_close, R.id.iv_clear_phone, R.id.iv_clear_pwd, R.id.btn_ok, R.id.tv_get_veri_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The soft keyboard is dismissed before finish so it does not stay up over the
                // previous screen.
                KeyBoardUtils.dismissSoftKeyboard(this);
                this.finish();
                break;
            case R.id.iv_clear_phone:
                etPhone.setText("");
                break;
            case R.id.iv_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.btn_ok:
                changePwd();
                break;
            case R.id.tv_get_veri_code:
                geVerifyCode();
                break;
        }
    }

    public void geVerifyCode() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The trimmed phone must be exactly 11 characters; any other value, including a
            // non-empty one of the wrong length, gets this same toast.
            if (!etPhone.getText().toString().trim().equals("") && etPhone.getText().toString().trim().length() == 11) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("mobileNo", etPhone.getText().toString().trim());
                    jo.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = jo.toString();
                // Disabled before the request so repeated taps cannot send duplicate requests;
                // timeHandler re-enables it after the countdown (what 1), or at once on error
                // (what 0).
                tvGetVeriCode.setEnabled(false);
                NetworkUtils.getInstance().post(APIHelper.URL_GET_VERIFY_CODE, url, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String result) {
                        timeHandler.sendEmptyMessage(1);
                        ToastUtil.showShort(getApplicationContext(), "验证码已经发送，请稍等...");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        timeHandler.sendEmptyMessage(0);
                        ToastUtil.showShort(getApplicationContext(), errorMsg);
                    }
                });
            } else {
                ToastUtil.showShort(getApplicationContext(), "手机号不能为空");
            }
        } else {
            ToastUtil.showShort(getApplicationContext(), R.string.no_net);
        }
    }

    public void changePwd() {
        if (NetUtils.isConnected(getApplicationContext())) {
            if (judgeInput()) {
                String phone = etPhone.getText().toString().trim();
                String verifyCode = etVeriCode.getText().toString().trim();
                String pwd = null;
                try {
                    // Only the MD5Util.MD5 value is put into the request, never the typed text;
                    // because of the trim, spaces at either end of the typed password are not part
                    // of it.
                    pwd = MD5Util.MD5(etPwd.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jo = new JSONObject();
                try {
                    jo.put("mobileNo", phone);
                    jo.put("newPassword", pwd);
                    jo.put("vcode", verifyCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = jo.toString();
                // Both callbacks dismiss the progress dialog, so the screen is blocked only while
                // the request is pending.
                showProgressDialog("正在修改密码，请稍等...");
                NetworkUtils.getInstance().post(APIHelper.URL_FORGET_PASSWORD, url, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        ToastUtil.showLong(getApplicationContext(), "修改成功!!!");
                        // finish runs 1000 ms later through handler, which is not declared in this
                        // class, so the success toast first appears over this screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), errorMsg);
                    }
                });
            }
        } else {
            ToastUtil.showShort(getApplicationContext(), R.string.no_net);
        }
    }

    /**
     * Checks the phone, then the code, then the password, and toasts only the first failure. The
     * phone needs exactly 11 trimmed characters; the code and password only need to be non-empty
     * after trimming, and their length > 0 tests repeat the empty tests.
     */
    private boolean judgeInput() {
        if (!etPhone.getText().toString().trim().equals("") && etPhone.getText().toString().trim().length() == 11) {
            if (!etVeriCode.getText().toString().trim().equals("") && etVeriCode.getText().toString().trim().length() > 0) {
                if (!etPwd.getText().toString().trim().equals("") && etPwd.getText().toString().trim().length() > 0) {
                    return true;
                } else {
                    ToastUtil.showShort(getApplicationContext(),
                            "请输入密码！！！");
                    return false;
                }
            } else {
                ToastUtil.showShort(getApplicationContext(),
                        "请输入验证码！！！");
                return false;
            }
        } else {
            ToastUtil.showShort(getApplicationContext(),
                    "请输入正确手机号！！！");
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks, so a countdown started here cannot keep updating views
        // of a destroyed activity.
        timeHandler.removeCallbacksAndMessages(null);
    }
}
