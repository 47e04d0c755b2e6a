/*
 * Fetches a page of reward questions with a GET that carries the caller's JSON body. It parses the
 * reply into a BaseResp wrapping a list of MyRewardBean with Gson. The result or the error message
 * goes back to the view together with the caller's loadMore flag, unchanged.
 */
package irc.cn.com.irchospital.me.reward;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class MyRewardPresenter {
    /**
     * Set to null by destroyView. Both callbacks check it, so replies that arrive after detachment
     * are ignored.
     */
    private MyRewardView view;

    public MyRewardPresenter(MyRewardView view) {
        this.view = view;
    }

    public void getRewardQA(String body, boolean loadMore) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MY_REWARD_QA_LIST, body, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic list type, which a plain class literal cannot
                // express.
                BaseResp<List<MyRewardBean>> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<List<MyRewardBean>>>() {
                }.getType());
                if (view != null) {
                    view.getRewardQAListSuccess(baseResp.getData(), loadMore);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.getRewadQAListFail(msg, loadMore);
                }
            }
        });
    }

    /**
     * Must be called when the view is destroyed so that pending replies no longer reach it.
     */
    public void destroyView() {
        view = null;
    }
}
