package irc.cn.com.irchospital.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends pay orders to the WeChat app. When WeChat is missing or refuses the request, the order's
 * listener gets a failure (-1) on the main thread, after the caller has set it.
 */
public class WechatPayAPI {
    private static final WechatPayAPI INSTANCE = new WechatPayAPI();

    public static WechatPayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayReq(final WechatPayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(req.getActivity(), req.getAppId());
        api.registerApp(req.getAppId());
        if (!api.isWXAppInstalled() || !api.sendReq(req.toPayReq())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    req.onResp(-1);
                }
            });
        }
    }
}
