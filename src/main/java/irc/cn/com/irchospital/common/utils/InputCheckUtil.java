/*
 * Validates login and register form fields before a request, in the order phone, then code, then
 * password. Checking stops at the first failing field and shows a toast explaining why. loginCheck
 * and registerCheck both reuse phoneCheck and pwdCheck. The single shared instance holds no state.
 */
package irc.cn.com.irchospital.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks form input before a request; each failed check shows why in a toast.
 */
public class InputCheckUtil {

    private static final InputCheckUtil INSTANCE = new InputCheckUtil();

    public static InputCheckUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public boolean phoneCheck(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(context, "请输入手机号");
            return false;
        }
        // Spaces around the number are trimmed before matching. "13812345678" passes, while ten
        // digits or a leading 2 fail. Whitespace-only input gets past isEmpty and fails here, so
        // it shows the wrong-number message.
        if (!phone.trim().matches("1\\d{10}")) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public boolean loginCheck(Context context, String phone, String pwd) {
        // && short-circuits, so only the first failing field's toast appears.
        return phoneCheck(context, phone) && pwdCheck(context, pwd);
    }

    public boolean registerCheck(Context context, String phone, String code, String pwd) {
        if (!phoneCheck(context, phone)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(context, "请输入验证码");
            return false;
        }
        return pwdCheck(context, pwd);
    }

    private boolean pwdCheck(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(context, "请输入密码");
            return false;
        }
        // "12345" fails here and "123456" passes.
        if (pwd.length() < 6) {
            ToastUtil.showShort(context, "密码不能小于6位");
            return false;
        }
        return true;
    }
}
