/*
 * Callbacks through which MyCommentPresenter reports either a page of comments or an error
 * message.
 */
package irc.cn.com.irchospital.me.mycomment;

import java.util.List;

public interface MyCommentView {

    void getMyCommentSuccess(List<MyCommentBean> data, boolean isLoadMore);

    void getMyCommentFail(String msg, boolean isLoadMore);
}
