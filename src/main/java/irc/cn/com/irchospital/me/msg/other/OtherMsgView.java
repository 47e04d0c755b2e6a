/*
 * Screen callbacks for the shop notification list and for the read-state update. showLoading and
 * dismissLoading, which the activity overrides, come from BaseView.
 */
package irc.cn.com.irchospital.me.msg.other;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface OtherMsgView extends BaseView {

    void getOtherMsgSuccess(List<OtherMsgBean> data, boolean isLoadMore);
    void getOtherMsgFail(String msg, boolean isLoadMore);
    void updateMsgStateSuccess(int position);
    void updateMsgFail(String msg);

}
