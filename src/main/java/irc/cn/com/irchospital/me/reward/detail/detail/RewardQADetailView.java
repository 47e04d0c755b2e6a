/*
 * Callbacks the detail presenter uses to hand the screen either the loaded question detail or an
 * error message.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import irc.cn.com.irchospital.common.view.BaseView;

public interface RewardQADetailView extends BaseView {
    void getRewardQADetailSuccess(RewardQADetailBean questionDetailBean);
    void getRewardQADetailFail(String errMsg);
}
