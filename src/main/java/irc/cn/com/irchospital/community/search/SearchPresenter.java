/*
 * Each request goes through NetworkUtils as a GET or a POST. When the reply comes back, loading is
 * dismissed and the matching view method is called. List replies are parsed with Gson into a
 * BaseResp of the needed type. Like and collect replies are not parsed; a success only echoes back
 * the position and the requested state. The view is read again inside each callback, so detaching
 * before a reply arrives drops that reply.
 */
package irc.cn.com.irchospital.community.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

/**
 * Community search: hot tags, contents matching the keyword, likes and collections. Every
 * callback checks view, which detachView sets to null.
 */
public class SearchPresenter {
    /**
     * Shared by every callback. Only detachView clears it.
     */
    private SearchContentView view;

    public SearchPresenter(SearchContentView view) {
        this.view = view;
    }

    /**
     * Unlike the other requests, this one neither shows nor dismisses a loading message.
     */
    public void getHotTag(String params) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOT_TAG, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    // The TypeToken keeps List<String>, so data is parsed as a list of strings.
                    BaseResp<List<String>> resp = new Gson().fromJson(successMsg, new TypeToken<BaseResp<List<String>>>() {
                    }.getType());
                    view.getHotTagSuccess(resp.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.getHotTagFaill(errorMsg);
                }
            }
        });
    }

    /**
     * params holds the keyword ("params"), the page size and, when loading more, the last
     * item's timestamp.
     */
    public void getMoreRecommend(String params, final boolean loadMore) {
        if (view != null) {
            view.showLoading("正在搜索，请稍等...");
        }
        // loadMore is captured, so the reply tells the view whether to append this page or replace
        // the list. For example, a first search passes false and a scroll to the end passes true.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MORE_LIST, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<List<RecommendBean>> resp = new Gson().fromJson(successMsg, new TypeToken<BaseResp<List<RecommendBean>>>() {
                    }.getType());
                    view.getContentSuccess(resp.getData(), loadMore);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.getContentFail(errorMsg, loadMore);
                }
            }
        });
    }

    /**
     * thumbUp is the state asked for (1 like, 0 unlike); it goes back to the view with position, so it
     * can update the row it asked about.
     */
    public void addThumUp(String params, final int position, final int thumbUp) {
        if (view != null) {
            // With thumbUp 1 the message says liking. With any other value, such as 0, it says
            // cancelling.
            view.showLoading(thumbUp == 1 ? "正在点赞，请稍等..." : "正在取消点赞，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_THUMB_UP, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    // The reply body is ignored. The view gets the position and the requested
                    // thumbUp; for example (3, 1) marks row 3 as liked.
                    view.addThumUpSuccess(position, thumbUp);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addThumUpFail(errorMsg);
                }
            }
        });
    }

    /**
     * Follows the same flow as addThumUp but posts to URL_ADD_COLLECT. collect 1 shows the
     * collecting message and any other value shows the cancelling one. A success echoes back
     * position and collect.
     */
    public void addCollect(String params, final int position, final int collect) {
        if (view != null) {
            view.showLoading(collect == 1 ? "正在收藏，请稍等..." : "正在取消收藏，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COLLECT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addCollectSuccess(position, collect);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addCollectFail(errorMsg);
                }
            }
        });
    }

    /**
     * Call when the view is destroyed. Pending requests still finish, but their callbacks then do
     * nothing.
     */
    public void detachView() {
        view = null;
    }
}
