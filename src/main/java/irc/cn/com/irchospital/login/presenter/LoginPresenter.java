/*
 * Logs a user in by phone number and, on success, saves the returned user in preferences and the
 * local database before telling the view. login builds the JSON body, picks the endpoint from the
 * login type, shows loading and posts the request. Its success callback writes the session, mobile
 * number, uid, device and avatar through SPUtils, sets DButils.uid, saves the whole bean, and only
 * then reports success. detachView clears the view so later callbacks skip every view call.
 */
package irc.cn.com.irchospital.login.presenter;

import com.google.gson.Gson;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.login.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {
    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * 登录
     *
     * @param loginType 登录类型:1=密码登录，2=验证码登录
     * @param mobileNo  手机号
     * @param code      密码或验证码
     */
    public void login(final int loginType, final String mobileNo, final String code) {

        // Type 1 sends the code under "password"; every other type sends it under "vcode".
        JSONObject jo = new JSONObject();
        try {
            jo.put("mobileNo", mobileNo);
            if (loginType == 1) {
                jo.put("password", code);
            } else {
                jo.put("vcode", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loginView != null) {
            loginView.showLoading();
        }
        // Only type 2 switches to the quick-login URL; type 1 and any other value post to
        // URL_LOGIN.
        String apiUrl = APIHelper.URL_LOGIN;
        if (loginType == 2) {
            apiUrl = APIHelper.URL_QUICK_LOGIN;
        }

        NetworkUtils.getInstance().post(apiUrl, jo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (loginView != null) {
                    loginView.dismissLoading();
                }
                // The response body is parsed directly as a UserBean, so the user fields are read
                // from the top level of the JSON.
                UserBean bean = new Gson().fromJson(response, UserBean.class);
                if (bean.getSession() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "session", bean.getSession());
                }
                if (bean.getMobileNo() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "mobileNo", bean.getMobileNo());
                }
                if (bean.getUid().length() > 0) {
                    SPUtils.put(AppApplication.getAppInstance(), "uid", bean.getUid());
                    DButils.uid = bean.getUid();
                }
                // A missing or empty device is written as "" rather than skipped, so a device
                // saved by an earlier login does not survive this one.
                if (bean.getDevice() != null && bean.getDevice().length() > 0) {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", bean.getDevice());
                } else {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", "");
                }
                // Avatar follows the same rule: null overwrites any stored avatar with "".
                if (bean.getAvatar() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "avatar", bean.getAvatar());
                } else {
                    SPUtils.put(AppApplication.getAppInstance(), "avatar", "");
                }

                // The database save and loginResult(true) come after every preference write, so
                // the view is told of success only once the user data is stored.
                DButils.saveUser(bean);
                if (loginView != null) {
                    loginView.loginResult(true, "");
                }
            }

            @Override
            public void onError(String errMsg) {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.loginResult(false, errMsg);
                }
            }
        });
    }

    /**
     * Callbacks still run after this and still persist the user; they only stop updating the view.
     */
    public void detachView() {
        this.loginView = null;
    }
}
