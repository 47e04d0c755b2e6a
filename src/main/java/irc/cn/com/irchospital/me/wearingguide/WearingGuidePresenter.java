/*
 * Fetches the wearing guide list over the network. It parses the JSON reply into a BaseResp
 * holding a list of WearingGuideBean, then passes the data, or the error message, to the
 * WearingGuideView given in the constructor.
 */
package irc.cn.com.irchospital.me.wearingguide;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class WearingGuidePresenter {
    private WearingGuideView view;

    public WearingGuidePresenter(WearingGuideView view) {
        this.view = view;
    }

    public void getWearingGuideList(String param) {
        // Sends a GET with no parameters, and the result reaches the caller only through the
        // callback, never as a return value.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_WEARING_GUIDE, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The view is checked before each use because the callback runs only after the
                // request completes.
                if (view != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // WearingGuideBean objects rather than untyped maps.
                    BaseResp<List<WearingGuideBean>> response = gson.fromJson(result, new TypeToken<BaseResp<List<WearingGuideBean>>>() {
                    }.getType());
                    // Only the data part of the reply goes to the view.
                    view.getWearingGuideSuccess(response.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (view != null) {
                    view.getWearingGuideFail(errMsg);
                }
            }
        });
    }
}
