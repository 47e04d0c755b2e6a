/*
 * Declares the callbacks the detail presenter calls, one success and one failure method per
 * request. Each failure method receives the error message string. The showLoading and
 * dismissLoading calls come from BaseView.
 */
package irc.cn.com.irchospital.community.detail;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.community.detail.comment.CommentBean;
import irc.cn.com.irchospital.community.detail.reply.ReplyBean;

import java.util.List;

public interface CommunityDetailView extends BaseView {

    void addCommentSucess(CommentBean bean);

    void addCommentFail(String errorMsg);

    void collectSuccess(boolean isCollect);

    void collectFail(String errorMsg);

    void getCommentFail(String errorMsg);

    void getCommentSuccess(List<CommentBean> bean);

    void addLikeFail(String errorMsg);

    /**
     * Receives the position and thumbUp values exactly as they were passed to addLike.
     */
    void addLikeSuccess(int position, int thumbUp);

    /**
     * position is the value that was passed to addReply.
     */
    void addReplySuccess(int position, ReplyBean bean);

    void addReplyFail(String errorMsg);

    void getDetailSuccess(CommunityDetailBean bean);

    void getDetailFail(String errorMsg);
}
