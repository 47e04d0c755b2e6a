/*
 * Callbacks the reply presenter invokes with loaded comment details, a newly added reply, or error
 * text.
 */
package irc.cn.com.irchospital.community.detail.reply;

import irc.cn.com.irchospital.common.view.BaseView;

public interface ReplyView extends BaseView {

    void getCommentDetailSuccess(CommentDetailBean commentDetailBean);

    void getCommentDetailFail(String msg);

    void addReplySuccess(ReplyBean bean);

    void addReplyFail(String msg);
}
