/*
 * Lets UploadDataPresenter report upload success, failure and percent progress to the screen.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload;

import irc.cn.com.irchospital.common.view.BaseView;

public interface UploadDataView extends BaseView {

    void uploadDataSuccess();

    void uploadDataFail(String error);

    void progress(int progress);
}
