/*
 * Presenter callbacks for a loaded page or an error. isLoadMore echoes the kind of request that
 * was made.
 */
package irc.cn.com.irchospital.me.msg.community;

import java.util.List;

public interface CommunityMsgView {

    void getCommunityMsgSuccess(List<CommunityMsgBean> data, boolean isLoadMore);
    void getCommunityMsgFail(String msg,boolean isLoadMore);

}
