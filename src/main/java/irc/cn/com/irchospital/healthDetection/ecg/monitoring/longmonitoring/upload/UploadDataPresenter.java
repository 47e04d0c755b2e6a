/*
 * Uploads the zipped recording to OSS, then records the upload with the server. The object name is
 * uid + "_" + ecgTime + ".zip". Upload progress goes to the view as a percentage. After OSS
 * success, the same name without ".zip" is posted to the server with the end time. The view is
 * told of success only after the server responds, and of failure from either step.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.utils.oss.OSSHelper;
import irc.cn.com.irchospital.common.utils.oss.ProgressCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataPresenter {

    private UploadDataView view;

    public UploadDataPresenter(UploadDataView view) {
        this.view = view;
    }

    public void uploadDataToOss(Context context, final String ecgPath) {
        // For example, uid "42" and ecgTime "1000" give the remote object "42_1000.zip" and the
        // record name "42_1000".
        String timeStr = SPUtils.get(AppApplication.getAppInstance(), "uid", "").toString() + "_" + AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime();
        final String filePath = timeStr;
        OSSHelper.uploadOtgFile(context, filePath + ".zip", ecgPath, new ProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                if (view != null) {
                    // The product is computed in long before the int cast. For example, 512,000 of
                    // 2,048,000 bytes gives 25.
                    view.progress((int) (currentSize * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(Object result, Object no) {
                // Sends the record immediately from the OSS callback.
                uploadRecordToServer(filePath);
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                // Prefers the client exception's message and falls back to a fixed message when
                // both exceptions are null.
                Exception e = clientExcepion != null ? clientExcepion : serviceException;
                final String error = e != null ? e.getMessage() : "上传失败";
                // OSS calls back on its own thread, and the view shows the error as a toast.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.uploadDataFail(error);
                        }
                    }
                });
            }
        });
    }

    //上传记录到服务器
    public void uploadRecordToServer(final String filePath) {
        JSONObject params = new JSONObject();
        String uid = SPUtils.get(AppApplication.getAppInstance(), "uid", "").toString();
        try {
            params.put("uid", uid);
            params.put("ossFileName", filePath);
            params.put("ossType", 0);
            params.put("endTime", AppApplication.getAppInstance().getLongMonitoringBean().getEndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().post(APIHelper.URL_UPLOAD_LONG_DATA,
                params.toString(), new BaseRespCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (view != null) {
                            view.uploadDataSuccess();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (view != null) {
                            view.uploadDataFail(error);
                        }
                    }
                });
    }
}
