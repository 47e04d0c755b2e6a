/*
 * Drives sign-up by building JSON request bodies for the registration and verification-code
 * endpoints, posting them through NetworkUtils, and reporting each outcome to the attached
 * RegisterView. After a successful registration, the returned session and uid and the phone number
 * are written to SPUtils preferences and to a UserBean saved through DButils, and only then is the
 * view told. Each call shows the view's loading state first and dismisses it in both callbacks.
 * Every view call is guarded, because detachView may clear the view before a response arrives.
 */
package irc.cn.com.irchospital.register.presenter;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.register.view.RegisterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册p层
 */

public class RegisterPresenter {
    /**
     * Set by the constructor and cleared by detachView, so each callback checks it for null before
     * using it.
     */
    private RegisterView registerView;

    public RegisterPresenter(RegisterView registerView) {
        this.registerView = registerView;
    }

    /**
     * 注册
     */
    public void register(final String phone, String md5pwd, String verifyCode, String inviteCode) {
        if (null != registerView)
            registerView.showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("mobileNo", phone);
            json.put("password", md5pwd);
            json.put("vcode", verifyCode);
            // The organisation code is sent only when a non-empty invite code is given; null or an
            // empty string leaves the key out of the body.
            if (inviteCode != null && inviteCode.length() > 0)
                json.put("orgCode", inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks check registerView again rather than relying on the check above, since
        // detachView can set it to null in between.
        NetworkUtils.getInstance().post(APIHelper.URL_REGISTER, json.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String respones) {
                String uid = null;
                String session = null;
                // session is read before uid, so a response missing "session" leaves both null,
                // while one missing only "uid" keeps the session; the storing steps below run
                // either way.
                try {
                    JSONObject jsonObject = new JSONObject(respones);
                    session = jsonObject.getString("session");
                    uid = jsonObject.getString("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //注册成功后保存session、uid、mobileNO
                SPUtils.put(AppApplication.getAppInstance(), "uid", uid);
                SPUtils.put(AppApplication.getAppInstance(), "session", session);
                SPUtils.put(AppApplication.getAppInstance(), "mobileNo", phone);

                UserBean userBean = new UserBean();
                userBean.setUid(uid);
                userBean.setMobileNo(phone);
                userBean.setSession(session);
                DButils.saveUser(userBean);
                // The view hears of success only after both stores are written, so later screens
                // that read "uid" from SPUtils find it.
                if (null != registerView) {
                    registerView.dissmissLoading();
                    registerView.registerResult(true, "");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (null != registerView) {
                    registerView.dissmissLoading();
                    registerView.registerResult(false, errorMsg);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param mobileNo
     */
    public void getVeriCode(String mobileNo) {
        if (null != registerView)
            registerView.showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("mobileNo", mobileNo);
            json.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success needs no parsing of the response; only the outcome and any error text reach the
        // view.
        NetworkUtils.getInstance().post(APIHelper.URL_GET_VERIFY_CODE, json.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String respones) {
                if (null != registerView) {
                    registerView.dissmissLoading();
                    registerView.getVeriCodeResult(true, "");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (null != registerView) {
                    registerView.dissmissLoading();
                    registerView.getVeriCodeResult(false, errorMsg);
                }
            }
        });
    }

    /*解绑各种控息*/
    public void detachView() {
        // Called from the activity's onDestroy; afterwards every callback skips its view updates,
        // though a registration result is still stored.
        registerView = null;
    }
}
