/*
 * Callbacks a record screen implements so the presenter can deliver a page of records or an error,
 * each with a flag telling whether it answers a load-more request.
 */
package irc.cn.com.irchospital.common.record;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface CommonRecordView extends BaseView {

    void getRecordSuccess(List<CommonRecordBean> list, boolean append);

    void getRecordFail(String msg, boolean isMore);

}
