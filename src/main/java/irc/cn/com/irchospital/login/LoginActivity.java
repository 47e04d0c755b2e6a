/*
 * Login screen that shows either the password login fragment or the quick login fragment in the
 * content frame, switched by a radio group. initData first asks for the phone state permission. It
 * then installs the radio listener and finally checks the password option, so the listener shows
 * the password fragment on open.
 */
package irc.cn.com.irchospital.login;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.login.fragment.PwdLoginFragment;
import irc.cn.com.irchospital.login.fragment.QuickLoginFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    private PwdLoginFragment pwdLoginFragment;
    private QuickLoginFragment quickLoginFragment;
    @BindView(R.id.rg_choose_login)
    RadioGroup rgChooseLogin;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is made only when the permission is missing; 100 is the request code the
        // result is reported under.
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。",
                    100, android.Manifest.permission.READ_PHONE_STATE);
        }
        rgChooseLogin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked change replaces the frame's fragment in one new transaction.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (checkedId == R.id.rb_pwd_login) {
                    // Each fragment is created on first selection and reused on later switches.
                    if (pwdLoginFragment == null) {
                        pwdLoginFragment = new PwdLoginFragment();
                    }
                    transaction.replace(R.id.fl_content, pwdLoginFragment);

                } else if (checkedId == R.id.rb_quick_login) {
                    if (quickLoginFragment == null) {
                        quickLoginFragment = new QuickLoginFragment();
                    }
                    transaction.replace(R.id.fl_content, quickLoginFragment);
                }
                transaction.commit();
            }
        });
        // Must run after the listener is set, so the initial check triggers it and puts a fragment
        // into the empty frame.
        rgChooseLogin.check(R.id.rb_pwd_login);
    }
}
