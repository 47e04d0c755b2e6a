/*
 * Sends the network requests for the category list screen and reports the results through the
 * CategoryListView it holds. Each request shows a loading message, sends its JSON params through
 * NetworkUtils, and in either callback dismisses loading and calls the matching success or failure
 * method. The position and flags it was given are passed back unchanged, so the view can update
 * the right row. After detachView clears the view, replies that arrive later are ignored.
 */
package irc.cn.com.irchospital.community.categorylist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

public class CategoryListPresenter {
    private CategoryListView view;

    public CategoryListPresenter(CategoryListView view) {
        this.view = view;
    }

    /**
     * type picks the GET endpoint: 1 to 6 map to article, video, voice, Q&A, collection and
     * thumb-up lists, and any other value, such as 0, uses the general list URL. loadMore is
     * passed back so the view knows whether to append the rows or replace them.
     */
    public void getMoreRecommend(int type, String params, final boolean loadMore) {
        if (view != null) {
            view.showLoading("正在获取，请稍等...");
        }
        String url;
        if (type == 1) {
            url = APIHelper.URL_GET_ARTICLE_LIST;
        } else if (type == 2) {
            url = APIHelper.URL_GET_VIDEO_LIST;
        } else if (type == 3) {
            url = APIHelper.URL_GET_VOICE_LIST;
        } else if (type == 4) {
            url = APIHelper.URL_GET_QA_LIST;
        } else if (type == 5) {
            url = APIHelper.URL_GET_COLLECTION;
        } else if (type == 6) {
            url = APIHelper.URL_GET_THUMB_UP_LIST;
        } else {
            url = APIHelper.URL_GET_MORE_LIST;
        }
        NetworkUtils.getInstance().get(url, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    Gson gson = new Gson();
                    // The reply is parsed as a BaseResp envelope whose data is a list of
                    // RecommendBean, and that list goes to the view as it is.
                    BaseResp<List<RecommendBean>> bean = gson.fromJson(successMsg, new TypeToken<BaseResp<List<RecommendBean>>>() {
                    }.getType());
                    view.getCategoryListSuccess(bean.getData(), loadMore);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.getCategoryListFail(errorMsg, loadMore);
                }
            }
        });
    }

    /**
     * isThumUp is the requested state, which is 1 to like and 0 to unlike. It is returned to the
     * view together with the row position when the request succeeds.
     */
    public void addThumUp(String params, int position, int isThumUp) {
        if (view != null) {
            if (isThumUp == 0)
                view.showLoading("正在点赞，请稍等...");
            else
                view.showLoading("正在取消点赞，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_THUMB_UP, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addThumUpSuccess(position, isThumUp);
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
     * Uses the same pattern for collecting: isCollect and position are sent back on success so
     * that the view can update that row.
     */
    public void addCollect(String params, int position, int isCollect) {
        if (view != null) {
            if (isCollect == 0)
                view.showLoading("正在收藏，请稍等...");
            else
                view.showLoading("正在取消收藏，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COLLECT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String successMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addCollectSuccess(position, isCollect);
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
     * Clearing the reference makes each pending callback skip its work, because every one of them
     * checks view for null first.
     */
    public void detachView() {
        view = null;
    }
}
