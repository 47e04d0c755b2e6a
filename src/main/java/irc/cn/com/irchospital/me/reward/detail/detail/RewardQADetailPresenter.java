/*
 * Loads one reward question's detail for the view. getRewardQADetail shows a loading indicator and
 * sends a GET request. The callback hides the indicator and hands the view either the parsed
 * detail or the error message. Each callback checks that the view reference is not null before
 * touching it.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

public class RewardQADetailPresenter {
    private RewardQADetailView view;

    public RewardQADetailPresenter(RewardQADetailView view) {
        this.view = view;
    }

    public void getRewardQADetail(String question) {
        if (view != null) {
            view.showLoading("正在获取数据，请稍等...");
        }
        // The question string is passed unchanged as the request parameter.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MY_REWARD_QA_DETAIL, question, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.dismissLoading();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // BaseResp whose data is a RewardQADetailBean rather than a generic map.
                    BaseResp<RewardQADetailBean> baseRespAnswerList = gson.fromJson(response, new TypeToken<BaseResp<RewardQADetailBean>>(){}.getType());
                    view.getRewardQADetailSuccess(baseRespAnswerList.getData());
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.dismissLoading();
                    view.getRewardQADetailFail(message);
                }
            }
        });
    }
}
