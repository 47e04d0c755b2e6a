/*
 * Callbacks from the presenter to the screen: list loads carry the load-more flag, and mark-read
 * carries the row position.
 */
package irc.cn.com.irchospital.me.msg.system;

import java.util.List;

public interface SystemMsgView {
    void getSystemMsgSuccess(List<SystemMsgBean> msgList, boolean isLoadMore);

    void getSystemMsgFail(String msg, boolean isLoadMore);

    void updateMsgStateSuccess(int position);

    void updateMsgFail(String msg);
}
