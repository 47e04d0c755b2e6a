/*
 * Logs the user in through two stages: the app server login, then a chat client login using
 * credentials returned by the server. login builds and posts the same JSON request as the plain
 * presenter and stores the session, uid, device, avatar and user bean. It then reads "easemobUser"
 * and "easemobPassword" from the same response, saves them as "hxId" and "hxPwd" through SPUtil
 * and hands them to loginHX. The loading dialog stays up across both stages and is closed only by
 * a server error or by the chat login outcome. getVeriCode requests a verification code with its
 * own loading text, and detachView stops all view updates.
 */
package irc.cn.com.irchospital.login.presenter;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.login.view.LoginViewNew;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterNew {
    private LoginViewNew loginView;

    public LoginPresenterNew(LoginViewNew loginView) {
        this.loginView = loginView;
    }

    /**
     * //登录
     *
     * @param loginType 登录类型:1=密码登录，2=验证码登录
     * @param mobileNo  手机号
     * @param code      密码或验证码
     */
    public void login(final int loginType, final String mobileNo, final String code) {
        // Type 1 puts the code under "password"; any other type puts it under "vcode".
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

        String apiUrl = APIHelper.URL_LOGIN;
        // Only type 2 uses the quick-login URL; every other type posts to URL_LOGIN.
        if (loginType == 2) {
            apiUrl = APIHelper.URL_QUICK_LOGIN;
        }
        // Loading is shown before the post, but a server success does not dismiss it; only
        // loginHX's callbacks or a server error do.
        if (loginView != null) {
            loginView.showLoading("正在登录，请稍等...");
        }
        NetworkUtils.getInstance().post(apiUrl, jo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // The same response is parsed twice: once into a UserBean here and once as raw
                // JSON below for the chat credentials.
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
                // An absent or empty device is stored as "", so a value from an earlier login is
                // overwritten rather than kept.
                if (bean.getDevice() != null && bean.getDevice().length() > 0) {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", bean.getDevice());
                } else {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", "");
                }

                if (bean.getAvatar() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "avatar", bean.getAvatar());
                } else {
                    SPUtils.put(AppApplication.getAppInstance(), "avatar", "");
                }
                DButils.saveUser(bean);
                // If either chat key is absent, getString throws JSONException, which is only
                // printed. loginHX is then skipped, and the view gets neither dismissLoading nor a
                // result.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String str1 = jsonObject.getString("easemobUser");
                    String str2 = jsonObject.getString("easemobPassword");

                    // The chat credentials go through SPUtil under "hxId" and "hxPwd", separate
                    // from the SPUtils keys written above.
                    SPUtil.putString(AppApplication.getAppInstance(), "hxId", str1);
                    SPUtil.putString(AppApplication.getAppInstance(), "hxPwd", str2);

                    // Stage two starts only after the server data is fully stored, so loginSuccess
                    // implies both logins went through.
                    loginHX(loginType, str1, str2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errMsg) {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.loginFail(errMsg);
                }
            }
        });
    }

    /**
     * Passes loginType through unchanged so loginSuccess can tell the view which method was used;
     * both outcomes close the dialog opened in login.
     */
    public void loginHX(final int loginType, String userName, String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.loginSuccess(loginType);
                }
            }

            @Override
            public void onError(int i, final String s) {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.loginFail(s);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * //获取验证码
     */
    public void getVeriCode(String phone) {
        // getVeriCode shows its own loading text, and each of its outcomes dismisses that dialog
        // before reporting.
        if (loginView != null) {
            loginView.showLoading("正在获取验证码，请稍等...");
        }
        // The raw phone string is posted as the request body, not wrapped in a JSON object as
        // login does.
        NetworkUtils.getInstance().post(APIHelper.URL_GET_VERIFY_CODE, phone, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.getVeriCodeSuccess();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (loginView != null) {
                    loginView.dismissLoading();
                    loginView.getVeriCodeFail(errMsg);
                }
            }
        });
    }

    /**
     * Network and chat callbacks still fire after this; the null checks make them skip the view.
     */
    public void detachView() {
        this.loginView = null;
    }

}
