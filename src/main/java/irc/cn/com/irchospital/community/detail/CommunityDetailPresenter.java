/*
 * Sends the network requests behind a community post's detail screen and reports each outcome to a
 * CommunityDetailView. These requests fetch the detail and its comments, add a comment or reply,
 * collect or uncollect the post, and like or unlike an item, all through the NetworkUtils
 * singleton. Every request except the comment fetch shows a loading prompt first and dismisses it
 * on either outcome. Successful bodies are parsed with Gson into a BaseResp of the expected type,
 * and its data is passed on. The only shared state is the view reference; detachView clears it, so
 * callbacks that arrive afterwards do nothing.
 */
package irc.cn.com.irchospital.community.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.detail.comment.CommentBean;
import irc.cn.com.irchospital.community.detail.reply.ReplyBean;

import java.util.List;

public class CommunityDetailPresenter {

    /**
     * The screen that receives every result. It becomes null once detachView has run, and each
     * callback checks it first, so a late response is neither parsed nor delivered.
     */
    private CommunityDetailView view;

    public CommunityDetailPresenter(CommunityDetailView view) {
        this.view = view;
    }

    /**
     * 收藏文章
     */
    public void collectContent(final boolean isCollect, String params) {
        // Both directions show a prompt before the request; isCollect only chooses its text.
        if (view != null) {
            if (isCollect)
                view.showLoading("正在收藏，请稍等...");
            else
                view.showLoading("正在取消收藏，请稍等...");
        }
        // One endpoint serves both collecting and cancelling, because isCollect is not added to
        // params here; it is only echoed back through collectSuccess. The response body is not
        // read.
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COLLECT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    view.dismissLoading();
                    view.collectSuccess(isCollect);
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.collectFail(errorMsg);
                }
            }
        });
    }

    /**
     * 添加评论
     */
    public void addComment(String params) {
        if (view != null) {
            view.showLoading("正在提交评论，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COMMENT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    view.dismissLoading();
                    // Parsing happens only while a view is attached. The body is read as a
                    // BaseResp wrapping a single CommentBean, and its data goes to
                    // addCommentSucess.
                    BaseResp<CommentBean> resp = new Gson().fromJson(loginResp,
                            new TypeToken<BaseResp<CommentBean>>() {
                            }.getType());
                    view.addCommentSucess(resp.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addCommentFail(errorMsg);
                }
            }
        });
    }

    /**
     * 获取评论
     */
    public void getComment(String params) {
        // Unlike the other requests, this fetch shows no loading prompt, so neither callback
        // dismisses one.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COMMENT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    // The body is read as a BaseResp wrapping a list of CommentBean, and that list
                    // is handed over whole.
                    BaseResp<List<CommentBean>> resp = new Gson().fromJson(loginResp,
                            new TypeToken<BaseResp<List<CommentBean>>>() {
                            }.getType());
                    view.getCommentSuccess(resp.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.getCommentFail(errorMsg);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void addLike(String params, final int position, int thumbUp) {
        // A thumbUp of 0 shows the cancelling prompt; any other value shows the liking prompt.
        if (view != null) {
            if (thumbUp == 0)
                view.showLoading("正在取消点赞，请稍等...");
            else
                view.showLoading("正在点赞，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_THUMB_UP, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    view.dismissLoading();
                    // position and thumbUp come back unchanged. For example, addLike(params, 3, 1)
                    // ends in addLikeSuccess(3, 1), so the view can tell which item and which
                    // state the request was for.
                    view.addLikeSuccess(position, thumbUp);
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addLikeFail(errorMsg);
                }
            }
        });
    }

    /**
     * 添加回复
     */
    public void addReply(final int position, String params) {
        if (view != null) {
            view.showLoading("正在添加回复，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COMMENT_REPLY, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<ReplyBean> resp = new Gson().fromJson(loginResp,
                            new TypeToken<BaseResp<ReplyBean>>() {
                            }.getType());
                    // position is the value given to addReply. It is returned alongside the parsed
                    // ReplyBean so the view knows which item the reply was added under.
                    view.addReplySuccess(position, resp.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.addReplyFail(errorMsg);
                }
            }
        });
    }

    /**
     * 获取详情
     */
    public void getCommunityDetail(String params) {
        if (view != null) {
            view.showLoading("正在获取详情，请稍等...");
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COMMUNITY_DETAIL, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
                if (view != null) {
                    view.dismissLoading();
                    // The body is read as a BaseResp wrapping one CommunityDetailBean.
                    BaseResp<CommunityDetailBean> resp = new Gson().fromJson(loginResp,
                            new TypeToken<BaseResp<CommunityDetailBean>>() {
                            }.getType());
                    view.getDetailSuccess(resp.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.dismissLoading();
                    view.getDetailFail(errorMsg);
                }
            }
        });
    }

    /**
     * Call this when the screen goes away. Requests already sent still complete, but their
     * callbacks then do nothing.
     */
    public void detachView() {
        this.view = null;
    }
}
