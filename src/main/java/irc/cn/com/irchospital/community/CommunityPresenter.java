/*
 * Runs the community home requests and reports their results to a CommunityView: fetching a feed
 * page, toggling a like and toggling a collect. Each request shows a loading message first. On
 * success or error it dismisses the message and calls the matching view method. detachView clears
 * the view reference, and every callback checks it for null, so responses that arrive after the
 * screen is gone are dropped.
 */
package irc.cn.com.irchospital.community;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.bean.CommunityRespBean;

public class CommunityPresenter {

    /**
     * Null after detachView; every use checks for this.
     */
    private CommunityView view;

    public CommunityPresenter(CommunityView view){
        this.view = view;
    }

    public void getCommunityData(String content, boolean isLoadMore){
        if (view != null)
            view.showLoading("正在加载信息，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COMMUNITY_HOME, content,
                new BaseRespCallback() {
                    @Override
                    public void onSuccess(String t) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic BaseResp<CommunityRespBean> type so Gson
                        // builds the inner data object. Only that data part is passed on.
                        CommunityRespBean communityRespBean = ((BaseResp<CommunityRespBean>)gson.fromJson(t, new TypeToken<BaseResp<CommunityRespBean>>(){}.getType())).getData();
                        if (view != null) {
                            view.dismissLoading();
                            // isLoadMore is passed back so the view knows whether to append rows
                            // or replace them.
                            view.getCommunityContentSuccess(communityRespBean, isLoadMore);
                        }
                    }

                    @Override
                    public void onError(String ex) {
                        if (view != null) {
                            view.dismissLoading();
                            view.getCommunityContentFail(ex, isLoadMore);
                        }
                    }
                });
    }

    /**
     * state is not sent in the request. It goes to addThumUpSuccess so the view knows which way to
     * adjust the count, and it also picks which loading text is shown.
     */
    public void addThumUp(String content, final int position, final int state){
        if (view != null) {
            if (state == 0)
                view.showLoading("正在点赞，请稍等...");
            else
                view.showLoading("正在取消点赞，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_THUMB_UP, content,
                new BaseRespCallback() {
                    @Override
                    public void onSuccess(String t) {
                        if (view != null) {
                            view.dismissLoading();
                            view.addThumUpSuccess(position, state);
                        }
                    }

                    @Override
                    public void onError(String ex) {
                        if (view != null) {
                            view.dismissLoading();
                            view.addThumUpFail(ex);
                        }
                    }
                });
    }

    /**
     * Mirrors addThumUp for collects: it posts to the collect endpoint and returns position and
     * state on success.
     */
    public void addCollect(String content, final int position, final int state){
        if (view != null) {
            if (state == 0)
                view.showLoading("正在收藏，请稍等...");
            else
                view.showLoading("正在取消收藏，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COLLECT, content,
                new BaseRespCallback() {
                    @Override
                    public void onSuccess(String t) {
                        if (view != null) {
                            view.dismissLoading();
                            view.addCollectSuccess(position, state);
                        }
                    }

                    @Override
                    public void onError(String ex) {
                        if (view != null) {
                            view.dismissLoading();
                            view.addCollectFail(ex);
                        }
                    }
                });
    }

    public void detachView(){
        this.view = null;
    }
}
