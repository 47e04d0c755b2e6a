/*
 * Hosts a goods-order web page and handles calls the page makes into the app, either opening a
 * goods detail screen or paying for an order through WeChat Pay. For a payment, getPayParams posts
 * the order id, stores the returned partner trade number and hands the pay parameters to
 * PayPresenter. While that number is set, each later onResume asks the presenter for the result.
 * The presenter answers through paySuccess or payFail, which clear the number so the query stops.
 * The loading callbacks map onto the base class's progress dialog.
 */
package irc.cn.com.irchospital.me.order;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuySuccessActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderActivity extends BaseWebViewActivity implements PayView {

    private PayPresenter payPresenter;

    /**
     * Set when pay params arrive. While it is non-null, every onResume asks for the pay result.
     * paySuccess and payFail clear it.
     */
    private String partnerTradeNo;

    // Called from the web page: type 3 pays for an order, type 4 opens a goods detail page
    @JavascriptInterface
    public void HtmlToAndroid(String data) {
        String goodId = null;
        String orderId = null;
        int type = 4;
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.getInt("type");
            if (type == 3) {
                orderId = jsonObject.getString("orderId");
            } else {
                goodId = jsonObject.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 4) {
            // The session is added as an extra query parameter after the goods id.
            String url = APIHelper.H5_SHOP_DETAIL + goodId + "&session=" + getSession();
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("title", "商品详情");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (type == 3) {
            // The pay request body is a JSON object holding only orderId.
            JSONObject object = new JSONObject();
            try {
                object.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getPayParams(object.toString());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because onResume and the pay flow both use it, and onDestroy detaches it.
        payPresenter = new PayPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the return from the payment app: the result is queried on every resume until a
        // pay callback clears the trade number.
        if (partnerTradeNo != null) {
            payPresenter.getWxPayResult(partnerTradeNo);
        }
    }

    @Override
    public void paySuccess(WXPayResultBean result) {
        partnerTradeNo = null;
        Intent intent = new Intent(this, BuySuccessActivity.class);
        // Forwards the launcher's "from" extra as "type", defaulting to 5 when it is absent, as it
        // is when MyOrderActivity opens this screen.
        intent.putExtra("type", getIntent().getIntExtra("from", 5));
        intent.putExtra("payResult", result);
        startActivity(intent);
    }

    @Override
    public void payFail(int errCode, String errMsg) {
        partnerTradeNo = null;
        ToastUtil.showShort(this, "支付失败！");
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    private void getPayParams(String params) {
        NetworkUtils.getInstance().post(APIHelper.URL_PAY_GOODS, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                BaseResp<WXPayBean> resp = new Gson().fromJson(data, new TypeToken<BaseResp<WXPayBean>>() {
                }.getType());
                // Saved before wxPay so the next onResume can query this trade's result.
                partnerTradeNo = resp.getData().getPartnerTradeNo();
                payPresenter.wxPay(resp.getData(), ShopOrderActivity.this);
            }

            @Override
            public void onError(String err) {
                // On error no trade number is stored, so resuming triggers no result query.
                ToastUtil.showShort(getApplicationContext(), err);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps destruction from failing when payPresenter was never created.
        if (payPresenter != null) {
            payPresenter.detachView();
        }
    }
}
