/*
 * Fetches the home banner list from URL_GET_HOME_BANNER with no parameters. The JSON response is
 * parsed with Gson into a BaseResp of BannerBean list, and its data is passed to the callback's
 * getDataSuccess. A network error message is forwarded unchanged to getDataFail.
 */
package irc.cn.com.irchospital.home.common.banner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

/**
 * 首页轮播图模型层.
 */
public class BannerModel implements BannerContract.IBannerModel {

    @Override
    public void getData(final BannerContract.IModelCallback callback) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOME_BANNER, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // lets Gson build BannerBean elements rather than generic maps.
                final BaseResp<List<BannerBean>> specialResp = (BaseResp<List<BannerBean>>) new Gson()
                        .fromJson(response, new TypeToken<BaseResp<List<BannerBean>>>() {
                        }.getType());
                callback.getDataSuccess(specialResp.getData());
            }

            @Override
            public void onError(String message) {
                callback.getDataFail(message);
            }
        });
    }
}
