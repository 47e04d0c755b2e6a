/*
 * Fetches service orders over the network and reports them to a ServiceOrderView. getServiceOrder
 * sends the JSON parameters in a GET request and parses the response into a BaseResp wrapping a
 * list of ServiceOrderBean. It hands that list to the view, and on error it passes the message
 * through. The loadMore flag is only carried through, so the view can tell a refresh from a page
 * append.
 */
package irc.cn.com.irchospital.me.order.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class ServiceOrderPresenter {
    private ServiceOrderView view;

    public ServiceOrderPresenter(ServiceOrderView view) {
        this.view = view;
    }

    public void getServiceOrder(String params, final boolean loadMore) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_SERVICE_ORDER, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                // Callbacks are dropped while view is null.
                if (view != null) {
                    BaseResp<List<ServiceOrderBean>> resp = new Gson().fromJson(data, new TypeToken<BaseResp<List<ServiceOrderBean>>>() {
                    }.getType());
                    view.getServiceOrderSuccess(resp.getData(),loadMore);
                }
            }

            @Override
            public void onError(String err) {
                if (view != null) {
                    view.getServiceOrderFail(err,loadMore);
                }
            }
        });
    }
}
