/*
 * Connects LoginNewActivity to its layout. The constructor finds each view by id under source,
 * casts it into the activity's matching field and, for the ten clickable ids, installs a listener
 * that hands the clicked view to onViewClicked. unbind undoes this by nulling the fields and
 * removing the listeners, and it succeeds only once per instance.
 */
package irc.cn.com.irchospital.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private LoginNewActivity target;

    /**
     * Kept only so unbind can remove the click listeners; views without a click handler get no
     * entry here.
     */
    private View getVeriCodeView;
    private View quickLoginView;
    private View clearPwdView;
    private View loginView;
    private View pwdLoginView;
    private View closeView;
    private View clearPhoneView;
    private View forgetPwdView;
    private View userAgreementView;
    private View privacyPolicyView;

    public LoginNewActivity_ViewBinding(LoginNewActivity activity) {
        // Uses the window's decor view as the search root, so an id anywhere in the activity's
        // content can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from the
        // layout, and the description string names the field in that message.
        target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // Views that are both a field and a click target are found once as a plain View and then
        // cast, so the field and the listener share one instance.
        View view = Utils.findRequiredView(source, R.id.tv_get_veri_code, "field 'tvGetVeriCode' and method 'onViewClicked'");
        target.tvGetVeriCode = Utils.castView(view, R.id.tv_get_veri_code, "field 'tvGetVeriCode'", TextView.class);
        getVeriCodeView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
        // passes the clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quick_login, "field 'llQuickLogin' and method 'onViewClicked'");
        target.llQuickLogin = Utils.castView(view, R.id.ll_quick_login, "field 'llQuickLogin'", LinearLayout.class);
        quickLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etPhone, tvQuickLogin, etVeriCode, tvLoginMethod and cbProtocol are field-only; no
        // listener is set on them.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
        target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
        clearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvQuickLogin = Utils.findRequiredViewAsType(source, R.id.tv_quick_login, "field 'tvQuickLogin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onViewClicked'");
        target.tvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
        pwdLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etVeriCode = Utils.findRequiredViewAsType(source, R.id.et_veri_code, "field 'etVeriCode'", EditText.class);
        target.tvLoginMethod = Utils.findRequiredViewAsType(source, R.id.tv_login_method, "field 'tvLoginMethod'", TextView.class);
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
        // The ids from here on have no field in the activity; they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
        clearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginNewActivity target = this.target;
        // A second call finds target already null and throws instead of repeating the teardown.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so any later use of them throws
        // NullPointerException.
        target.tvPwd = null;
        target.etPwd = null;
        target.tvGetVeriCode = null;
        target.llQuickLogin = null;
        target.etPhone = null;
        target.ivClearPwd = null;
        target.tvQuickLogin = null;
        target.btnLogin = null;
        target.tvPwdLogin = null;
        target.etVeriCode = null;
        target.tvLoginMethod = null;
        target.cbProtocol = null;

        // Each listener holds the activity through target, so it is removed before the stored view
        // reference is dropped.
        getVeriCodeView.setOnClickListener(null);
        getVeriCodeView = null;
        quickLoginView.setOnClickListener(null);
        quickLoginView = null;
        clearPwdView.setOnClickListener(null);
        clearPwdView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        pwdLoginView.setOnClickListener(null);
        pwdLoginView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
