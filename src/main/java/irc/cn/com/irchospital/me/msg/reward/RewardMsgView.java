/*
 * Callbacks through which a page of reward messages or an error message is delivered.
 */
package irc.cn.com.irchospital.me.msg.reward;

import java.util.List;

public interface RewardMsgView {
    void getRewardMsgSuccess(List<RewardMsgBean> msgList, boolean isLoadMore);
    void getRewardMsgFail(String msg, boolean isLoadMore);
}
