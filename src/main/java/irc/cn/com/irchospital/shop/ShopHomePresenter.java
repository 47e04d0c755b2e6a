/*
 * Fetches the shop home data, parses the reply with Gson as BaseResp<ShopHomeBean> and hands its
 * data to the attached ShopHomeView. The isLoadMore flag does not change the request; it is only
 * passed back so the view knows which indicator to close. After detachView clears the view,
 * replies still in flight are dropped.
 */
package irc.cn.com.irchospital.shop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

public class ShopHomePresenter {

    private ShopHomeView view;

    public ShopHomePresenter(ShopHomeView view) {
        this.view = view;
    }

    public void getDataFromServer(boolean isLoadMore) {
        // The same URL with no parameters serves both modes, so a load-more gets the same data as
        // a refresh.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_SHOP_HOME, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String responseObj) {
                BaseResp<ShopHomeBean> baseResp = new Gson().fromJson(responseObj, new TypeToken<BaseResp<ShopHomeBean>>() {
                }.getType());

                if(view!=null){
                    view.getShopHomeSuccess(baseResp.getData(),isLoadMore);
                }
            }

            @Override
            public void onError(String message) {
                if(view!=null){
                    view.getShopHomeFail(message,isLoadMore);
                }
            }
        });

    }

    public void detachView() {
        view=null;
    }
}
