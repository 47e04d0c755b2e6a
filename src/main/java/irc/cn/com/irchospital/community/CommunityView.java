/*
 * Callbacks the community presenter uses to hand feed pages, like results and collect results, or
 * their errors, back to the screen.
 */
package irc.cn.com.irchospital.community;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.community.bean.CommunityRespBean;

public interface CommunityView extends BaseView {
    void getCommunityContentSuccess(CommunityRespBean range, boolean isLoadMore);
    void getCommunityContentFail(String error, boolean isLoadMore);
    void addThumUpSuccess(int position, int state);
    void addThumUpFail(String error);
    void addCollectSuccess(int position, int state);
    void addCollectFail(String error);
}
