/*
 * Bundles one server-signed WeChat pay order with the activity that sends it and a listener for
 * the outcome. Builder fills the private fields in any order, and create returns the request it
 * has held all along. WechatPayAPI passes the activity and appId to the SDK, sends the result of
 * toPayReq, and calls onResp(-1) itself when WeChat is missing or refuses. onResp picks the
 * listener method by code.
 */
package irc.cn.com.irchospital.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * One WeChat pay order, as the server signed it, with the listener for its result.
 */
public class WechatPayReq {
    /**
     * The activity is the context WechatPayAPI hands to WXAPIFactory when it creates the API
     * object.
     */
    private Activity activity;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private OnWechatPayListener onWechatPayListener;

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Package-private, so only code in this package, such as WechatPayAPI, turns the order into
     * the SDK's PayReq; the seven order fields are copied as they are.
     */
    PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return req;
    }

    /**
     * The listener is read only when onResp runs, not when the order is sent. Setting it right
     * after sendPayReq on the main thread therefore still catches the failure WechatPayAPI posts
     * to the main looper.
     */
    public void setOnWechatPayListener(OnWechatPayListener onWechatPayListener) {
        this.onWechatPayListener = onWechatPayListener;
    }

    /**
     * Hands WeChat's result code (0 paid) to the listener.
     */
    public void onResp(int errCode) {
        // Without a listener the result is dropped.
        if (onWechatPayListener == null) {
            return;
        }
        // Only 0 counts as success; for example, the -1 that WechatPayAPI reports when WeChat is
        // missing goes to onPayFailure(-1).
        if (errCode == 0) {
            onWechatPayListener.onPaySuccess(errCode);
        } else {
            onWechatPayListener.onPayFailure(errCode);
        }
    }

    public interface OnWechatPayListener {
        void onPaySuccess(int errCode);

        void onPayFailure(int errCode);
    }

    public static class Builder {
        /**
         * The builder creates its request up front, and create hands out that same instance
         * without copying, so setters called after create still change it.
         */
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WechatPayReq create() {
            return req;
        }
    }
}
