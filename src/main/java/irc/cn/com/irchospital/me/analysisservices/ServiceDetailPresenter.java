/*
 * Loads one discount service's details and requests payment parameters for buying a service,
 * passing each result to a ServiceDetailView. Both methods show a loading message and send a
 * request through the NetworkUtils singleton. On success they parse the body with Gson into a
 * BaseResp of the expected type and hand its data to the view; on error they pass the error text
 * on. Every view call is guarded by a null check, and the view field is the only state, set once
 * in the constructor.
 */
package irc.cn.com.irchospital.me.analysisservices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceDetailBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailPresenter {
    private ServiceDetailView view;

    public ServiceDetailPresenter(ServiceDetailView view) {
        this.view = view;
    }

    /**
     * Sends a GET whose body has the form {"Id": serviceId}. The loading dialog is dismissed in
     * both callbacks, so it never stays open after a reply.
     */
    public void getServiceDetail(String serviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) view.showLoading("正在获取数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DISCOUNT_SERVICE_DETAIL, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<ServiceDetailBean> resp = new Gson().fromJson(message, new TypeToken<BaseResp<ServiceDetailBean>>() {
                    }.getType());
                    view.getServiceDetailSuccess(resp.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.dismissLoading();
                    view.getServiceDetailFail(error);
                }
            }
        });
    }

    /**
     * params is sent as the POST body unchanged, so the caller must already have built the JSON.
     * Unlike getServiceDetail, the response is parsed before the null-view check.
     */
    public void startBuyService(String params) {
        if (view != null) view.showLoading("正在获取支付信息，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_BUY_SERVICE, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String message) {
                BaseResp<WXPayBean> resp = new Gson().fromJson(message, new TypeToken<BaseResp<WXPayBean>>() {
                }.getType());
                if (view != null) {
                    view.dismissLoading();
                    view.getPayParamsSuccess(resp.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.dismissLoading();
                    view.getPayParamsFail(error);
                }
            }
        });
    }
}
