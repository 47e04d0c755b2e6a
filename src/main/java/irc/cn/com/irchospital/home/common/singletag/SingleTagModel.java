/*
 * Fetches disease tag lists over the network and hands them to an IModelCallback. getData sends a
 * GET to the hot-disease-tags URL with no parameters, and getFollow posts the uid to the follow
 * URL. Both parse the reply with Gson as a BaseResp wrapping DiseaseTagResp and pass on only its
 * illness list, or the error text on failure.
 */
package irc.cn.com.irchospital.home.common.singletag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.bean.DiseaseTagResp;

public class SingleTagModel implements SingleTagContract.ISingleTagModel {
    @Override
    public void getData(String type, SingleTagContract.IModelCallback callback) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOT_DISEASE_TAGS, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds a
                // DiseaseTagResp inside the BaseResp instead of a plain map.
                BaseResp<DiseaseTagResp> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<DiseaseTagResp>>() {
                }.getType());
                // When there is no callback the result is discarded, and the data is never read
                // from the parsed response.
                if (callback != null)
                    callback.getSingleTagSuccess(baseResp.getData().getIllnessList());
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null)
                    callback.getSingleTagFail(errorMsg);
            }
        });
    }

    @Override
    public void getFollow(String uid, SingleTagContract.IModelCallback callback) {
        // The uid string is handed to post as the request content and the reply is parsed exactly
        // like the hot-tag reply.
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, uid, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                BaseResp<DiseaseTagResp> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<DiseaseTagResp>>() {
                }.getType());
                if (callback != null)
                    callback.getFollowSuccess(baseResp.getData().getIllnessList());
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null)
                    callback.getFollowFail(errorMsg);
            }
        });
    }
}
