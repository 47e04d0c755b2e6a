/*
 * Runs WeChat OAuth login. login sends an authorization request to the WeChat app, onResp gets the
 * result through WXEntryActivity, and on consent the code is traded for an access token and then
 * for the user profile. The process-wide singleton holds two pieces of shared state, the listener
 * and the expected state value, both set by login. So login must run before a response arrives,
 * and a later login replaces an earlier listener. Each outcome reaches that listener as
 * onLoginSuccess or onLoginFailure.
 */
package irc.cn.com.irchospital.wxapi;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.wxapi.bean.WXAuthBean;
import irc.cn.com.irchospital.wxapi.bean.WXUserBean;

import java.security.SecureRandom;

/**
 * @description: 微信登录工具类
 */
public class WXLoginUtils implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /************单例模式开始***********/
    private static WXLoginUtils mInstance;
    /**
     * Lock used only by the creation check in getInstance.
     */
    private static final Object mLock = new Object();
    private OnWechatLoginListener listener;
    /**
     * The random value from the latest login; onResp accepts a response only when it carries this
     * value.
     */
    private String authState;

    public static WXLoginUtils getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new WXLoginUtils();
                }
            }
        }
        return mInstance;
    }
    /***********单例模式结束************/

    public void login(Context context, OnWechatLoginListener listener) {
        this.listener = listener;
        // The app id is registered before sendReq. A false result from sendReq is reported to the
        // listener at once as a failure.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which the later userinfo call needs.
        req.scope = "snsapi_userinfo";
        authState = newAuthState();
        req.state = authState;
        boolean isSendOk = api.sendReq(req);
        Log.e("retult", "" + isSendOk);
        if (!isSendOk) {
            listener.onLoginFailure("吊起微信失败");
        }
    }

    /**
     * Writes sixteen random bytes as two lowercase hex digits each, giving 32 characters: a byte
     * of -1 becomes "ff" and a byte of 10 becomes "0a".
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    //用授权后返回的code获取网页acess_token
    public void getWxAccessToken(SendAuth.Resp resp) {
        String code = resp.code;
        Log.e("code--state", code + "--" + resp.state);
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + APP_ID +
                "&secret=" + APP_SECRET +
                "&code=" + code +
                "&grant_type=authorization_code";
        Log.e("aaaa", "" + url.replace(APP_SECRET, "***"));
        // On an HTTP success the body is parsed into WXAuthBean and passed straight to
        // getWxUserInfo; an HTTP error ends the login as a failure.
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WXAuthBean bean = new Gson().fromJson(response.body(), WXAuthBean.class);
                //拿着accessToken访问个人信息
                getWxUserInfo(bean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onLoginFailure("授权失败");
            }
        });
    }

    public void getWxUserInfo(WXAuthBean authBean) {
        // Uses the token reply's access token and openid, and on success hands both the token data
        // and the profile to the listener.
        OkGo.get("https://api.weixin.qq.com/sns/userinfo?access_token="
                + authBean.getAccess_token() + "&openid=" + authBean.getOpenid()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WXUserBean bean = new Gson().fromJson(response.body(), WXUserBean.class);
                listener.onLoginSuccess(authBean, bean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onLoginFailure("授权失败");
            }
        });
    }


    /******************************* 微信回调方法start********************/
    @Override
    public void onReq(BaseReq req) {

    }

    //response  ：  errCode =-4  用户拒绝授权
    //登录回调  ：  errCode =-2  用户取消  errCode =0 用户同意
    @Override
    public void onResp(BaseResp response) {
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //拒绝
                listener.onLoginFailure("您拒绝了授权");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //同意
                SendAuth.Resp authResp = (SendAuth.Resp) response;
                // The expected state is read and cleared before the comparison, so it matches
                // once: a second response fails even when it carries the same state.
                String expectedState = authState;
                authState = null;
                if (expectedState == null || !expectedState.equals(authResp.state)) {
                    listener.onLoginFailure("授权失败");
                    break;
                }
                getWxAccessToken(authResp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消
                listener.onLoginFailure("你取消了授权");
                break;
            default:
                break;
        }
    }
    /******************************* 微信回调方法end********************/


    /*********结果回调开始*********/
    public interface OnWechatLoginListener {
        void onLoginSuccess(WXAuthBean bean, WXUserBean user);

        void onLoginFailure(String value);
    }
    /**********结果回调结束*********/
}
