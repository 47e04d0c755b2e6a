/*
 * Fetches one page of the discount service list and hands it to a ServiceView. getDiscountService
 * shows a loading message and sends the caller's JSON params as a GET through the NetworkUtils
 * singleton. It parses the reply with Gson into a BaseResp of a ServiceBean list. It then returns
 * the list, or the error text, together with the unchanged loadMore flag, so the view knows
 * whether to append or replace.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class ServicePresenter {
    private ServiceView view;

    public ServicePresenter(ServiceView view) {
        this.view = view;
    }

    public void getDiscountService(String params, boolean loadMore) {
        if (view != null) view.showLoading("正在加载数据，请稍等...");

        NetworkUtils.getInstance().get(APIHelper.URL_GET_DISCOUNT_SERVICE_LIST, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<List<ServiceBean>> resp = new Gson().fromJson(message, new TypeToken<BaseResp<List<ServiceBean>>>() {
                    }.getType());
                    view.getDiscountServiceSuccess(resp.getData(), loadMore);
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.dismissLoading();
                    view.getDiscountServiceFail(error, loadMore);
                }
            }
        });
    }
}
