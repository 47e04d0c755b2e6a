/*
 * Fetches a page of reward messages with a GET, parses the response with Gson and hands the list,
 * with the caller's isLoadMore flag, to a RewardMsgView. Once destroyView clears the view, the
 * null checks in both callbacks drop any result that arrives later.
 */
package irc.cn.com.irchospital.me.msg.reward;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class RewardMsgPresenter {
    private RewardMsgView view;

    public RewardMsgPresenter(RewardMsgView view) {
        this.view = view;
    }

    public void getRewardMsg(String parms, boolean isLoadMore) {
        NetworkUtils.getInstance()
                .get(APIHelper.URL_GET_MSG_REWARD, parms, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the data list inside the BaseResp wrapper reaches the view, and
                        // isLoadMore is echoed unchanged so it can tell append from replace.
                        BaseResp<List<RewardMsgBean>> resp = new Gson().fromJson(
                                data, new TypeToken<BaseResp<List<RewardMsgBean>>>() {
                                }.getType());
                        if (view != null) {
                            view.getRewardMsgSuccess(resp.getData(), isLoadMore);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            view.getRewardMsgFail(msg, isLoadMore);
                        }
                    }
                });
    }

    public void destroyView(){
        view=null;
    }
}
