/*
 * Loads one page of community messages for a CommunityMsgView. The JSON params string goes
 * unchanged to a GET on URL_GET_MSG_COMMUNITY. A success body is parsed with Gson into
 * BaseResp<List<CommunityMsgBean>> and its data list is passed to the view. An error message is
 * forwarded instead. Both callbacks echo isLoadMore and do nothing when view is null.
 */
package irc.cn.com.irchospital.me.msg.community;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class CommunityMsgPresenter {

    private CommunityMsgView view;

    public CommunityMsgPresenter(CommunityMsgView view){
        this.view = view;
    }

    public void getCommnnityMsg(String params, boolean isLoadMore){
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MSG_COMMUNITY, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // CommunityMsgBean objects inside the list.
                BaseResp<List<CommunityMsgBean>> resp = new Gson().fromJson(response, new TypeToken<BaseResp<List<CommunityMsgBean>>>() {
                }.getType());
                if (view != null){
                    view.getCommunityMsgSuccess(resp.getData(),isLoadMore);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null){
                    view.getCommunityMsgFail(msg,isLoadMore);
                }
            }
        });
    }

}
