/*
 * Runs WeChat payment for a screen that implements PayView. wxPay hands a server-prepared order to
 * the WeChat app, and getWxPayResult then asks the server for the order's outcome. Results reach
 * the view as paySuccess or as payFail with a code: -2 for a failure or cancel on the WeChat side,
 * 1 for a failed server check. Each callback checks view first, so detachView silences replies
 * that are still in flight.
 */
package irc.cn.com.irchospital.wxapi;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter {

    private PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }


    public void wxPay(WXPayBean wxPayBean, Context context) {
        // context must be an Activity, or the cast throws ClassCastException.
        WechatPayReq.Builder builder = new WechatPayReq.Builder()
                .with((Activity) context);
        builder.setPackageValue(wxPayBean.getPackageValue());
        builder.setAppId(wxPayBean.getAppId());
        builder.setNonceStr(wxPayBean.getNonceStr());
        builder.setPartnerId(wxPayBean.getPartnerId());
        builder.setPrepayId(wxPayBean.getPrepayId());
        builder.setSign(wxPayBean.getSign());
        // Concatenating with an empty string turns the numeric timestamp into text, so 12345
        // becomes "12345".
        builder.setTimeStamp("" + wxPayBean.getTimestamp());

        WechatPayReq req = builder.create();
        WechatPayAPI.getInstance().sendPayReq(req);

        // The listener is attached after the request is sent. onPaySuccess does nothing, so only
        // failures from WeChat reach the view.
        req.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
            @Override
            public void onPaySuccess(int errCode) {
            }

            @Override
            public void onPayFailure(int errCode) {
                if (view != null) {
                    // Every WeChat failure is passed on as -2, which the screens read as the end of
                    // the attempt; only the message tells a cancel from a failure.
                    view.payFail(-2, errCode == -2 ? "您取消了支付！" : "支付失败！");
                }
            }
        });
    }

    /**
     * @param partnerTradeNo 订单号
     */
    public void getWxPayResult(String partnerTradeNo) {
        // The order number is sent as JSON under the key partnerTradeNoId.
        JSONObject object = new JSONObject();
        try {
            object.put("partnerTradeNoId", partnerTradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoading("正在支付,请稍等...");
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_WX_PAY_RESULT, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String responseObj) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<WXPayResultBean> baseResp = new Gson().fromJson(responseObj, new TypeToken<BaseResp<WXPayResultBean>>() {
                    }.getType());
                    // Only status 0 counts as a failure. Any other status, and also a reply with
                    // no data, goes to paySuccess, which can then receive null.
                    if (baseResp.getData() != null && baseResp.getData().getStatus() == 0) {
                        view.payFail(1, "支付失败！");
                    } else {
                        view.paySuccess(baseResp.getData());
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.dismissLoading();
                    // A network error uses the same code 1 as a failed status, with the error
                    // message as its text.
                    view.payFail(1, message);
                }

            }
        });

    }

    public void detachView() {
        view = null;
    }
}
