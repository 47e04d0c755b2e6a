/*
 * Drives the reply screen's two server calls: fetching a comment with its replies, and posting a
 * new reply. Each request shows a loading message on the view and goes through the shared
 * NetworkUtils client. On completion it dismisses the loading and hands the view either the parsed
 * data or the error text. The view reference is the only state kept. detachView clears it, and
 * every step checks it for null, so responses that arrive after detaching are dropped without
 * touching the view.
 */
package irc.cn.com.irchospital.community.detail.reply;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

public class ReplyPresenter {

    private ReplyView replyView;
    public ReplyPresenter(ReplyView replyView) {
        this.replyView = replyView;
    }

    /**
     * 获取评论、回复信息
     */
    public void getReply(String params) {
        if (replyView != null) {
            replyView.showLoading("正在加载评论，请稍等...");
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REPLY_LIST, params, new BaseRespCallback(){
            @Override
            public void onSuccess(String response) {
                if (replyView != null) {
                    replyView.dismissLoading();
                    Gson gson = new Gson();
                    // An anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // the data field as a CommentDetailBean rather than a plain map.
                    Type type = new TypeToken<BaseResp<CommentDetailBean>>(){}.getType();
                    BaseResp<CommentDetailBean> resp = gson.fromJson(response, type);
                    replyView.getCommentDetailSuccess(resp.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (replyView != null) {
                    replyView.dismissLoading();
                    replyView.getCommentDetailFail(error);
                }
            }
        });
    }

    /**
     * 回复评论
     */
    public void addReply(String params) {
        if (replyView != null) {
            replyView.showLoading("正在回复信息，请稍等...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COMMENT_REPLY, params, new BaseRespCallback(){
            @Override
            public void onSuccess(String response) {
                if (replyView != null) {
                    replyView.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseResp<ReplyBean>>(){}.getType();
                    BaseResp<ReplyBean> resp = gson.fromJson(response, type);
                    replyView.addReplySuccess(resp.getData());
                }
            }

            @Override
            public void onError(String error) {
                if (replyView != null) {
                    replyView.dismissLoading();
                    replyView.addReplyFail(error);
                }
            }
        });
    }

    /**
     * Call when the view goes away; pending callbacks then see null and skip both dismissing the
     * loading and delivering results.
     */
    public void detachView() {
        this.replyView = null;
    }

}
