/*
 * Callbacks the presenter uses to show and hide loading, report upload progress as a percentage,
 * and deliver the final result with its record.
 */
package irc.cn.com.irchospital.record.longduration;

import irc.cn.com.irchospital.record.longduration.bean.RecordBean;

/**
 * 上传数据表单
 */

public interface RecordView {
    /**
     * 上传结果
     */
    void uploadResult(boolean isSuccess, String msg, RecordBean record);

    void showLoading();

    void dissmissLoading();

    void progress(int progress);
}
