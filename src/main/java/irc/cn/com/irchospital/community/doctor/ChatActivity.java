/*
 * Runs a web page whose script starts a WeChat payment and then checks its outcome. HtmlToAndroid
 * hands the page's request parameters to getPayParams. That method posts them to the buy-again
 * endpoint, parses the reply as WeChat pay parameters, keeps the trade number and asks the
 * presenter to pay. While that trade number is set, each onResume asks the presenter for the
 * payment result. paySuccess and payFail clear the number, and a success also reloads the page.
 */
package irc.cn.com.irchospital.community.doctor;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

public class ChatActivity extends BaseWebViewActivity implements PayView {

    /**
     * Created in initData, so it is null until that runs.
     */
    private PayPresenter payPresenter;
    /**
     * Trade number of the payment in progress, or null when none is pending. It is set by the pay
     * request and cleared by either payment callback.
     */
    private String partnerTradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The annotation lets page script call this method once the activity is exposed to the page's
     * JavaScript. The params string is passed through unchanged as the request body.
     */
    @JavascriptInterface
    public void HtmlToAndroid(String params) {
        getPayParams(params);
    }

    @Override
    protected void initData() {
        super.initData();
        payPresenter = new PayPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app resumes this activity, so a pending trade number triggers
        // a result query. Clearing the number in the callbacks stops repeat queries on later
        // resumes.
        if (partnerTradeNo != null)
            payPresenter.getWxPayResult(partnerTradeNo);
    }

    private void getPayParams(String params) {
        NetworkUtils.getInstance().post(APIHelper.URL_BUY_AGAIN, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String params) {
                BaseResp<WXPayBean> baseResp = new Gson().fromJson(params, new TypeToken<BaseResp<WXPayBean>>() {
                }.getType());
                // The trade number is stored before payment starts, so the next onResume can query
                // its result.
                partnerTradeNo = baseResp.getData().getPartnerTradeNo();
                payPresenter.wxPay(baseResp.getData(), ChatActivity.this);
            }

            @Override
            public void onError(String params) {
                ToastUtil.showShort(getApplicationContext(), params);
            }
        });
    }

    @Override
    public void paySuccess(WXPayResultBean wxPayResultBean) {
        partnerTradeNo = null;
        refresh();
    }

    @Override
    public void payFail(int i, String s) {
        partnerTradeNo = null;
        ToastUtil.showShort(this, "支付失败！");
    }

    @Override
    public void showLoading(String s) {
        showProgressDialog(s);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because payPresenter is only assigned in initData.
        if (payPresenter != null)
            payPresenter.detachView();
    }
}
