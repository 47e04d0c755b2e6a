/*
 * Receives one record's upload result, percent progress and loading show or hide calls from
 * RecordPresenter.
 */
package irc.cn.com.irchospital.record;

import irc.cn.com.irchospital.record.bean.RecordBean;

public interface RecordView {
    void uploadResult(boolean result, String msg, RecordBean recordBean);

    void progress(int progress);

    void showLoading();

    void dissmissLoading();
}
