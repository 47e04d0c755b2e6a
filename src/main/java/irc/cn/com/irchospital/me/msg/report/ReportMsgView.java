/*
 * Callbacks a report-message screen implements to receive list and mark-read results, along with
 * the loading methods inherited from BaseView.
 */
package irc.cn.com.irchospital.me.msg.report;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface ReportMsgView extends BaseView {
    /**
     * 获取报告消息列表
     * @param msgList
     */
    void getReportMsgSuccess(List<ReportMsgBean> msgList,boolean isLoadMore);
    void getReportMsgFail(String msg,boolean isLoadMore);

    /**
     * 更改消息状态为已阅
     * @param position
     */
    void updateMsgStateSuccess(int position);
    void updateMsgFail(String msg);
}
