/*
 * Uploads one recorded measurement in two stages. First the zipped local file goes to OSS object
 * storage through OSSHelper. Only after that succeeds are the record's metadata sent to the server
 * through NetworkUtils. Progress, loading state and the final outcome are reported to the
 * RecordView field; on full success the local zip is deleted and the record is marked in the
 * database by its start time.
 */
package irc.cn.com.irchospital.record;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.utils.oss.OSSHelper;
import irc.cn.com.irchospital.common.utils.oss.ProgressCallback;
import irc.cn.com.irchospital.record.bean.RecordBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordPresenter {
    private RecordView recordView;
    private Handler handler;

    /**
     * A no-argument Handler binds to the calling thread's Looper, so the presenter must be
     * constructed on a thread that has one, such as the main thread.
     */
    public RecordPresenter(RecordView recordView) {
        this.recordView = recordView;
        handler = new Handler();
    }

    /**
     * Fails at once when offline and passes the record back so the view knows which row failed;
     * otherwise it starts the OSS stage.
     */
    public void uploadData(final RecordBean recordBean) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            recordView.uploadResult(false, "请确定您连接网络后，重试", recordBean);
        } else uploadFile(recordBean);
    }

    public void uploadFile(final RecordBean recordBean) {
        if (recordView != null) {
            // Loading stays visible across both stages; it is dismissed only in a failure callback
            // or when the server call returns.
            recordView.showLoading();
        }
        // Values are copied into finals so the anonymous callback can capture them.
        final long startTime = recordBean.getStartTime();
        String uid = SPUtils.get(AppApplication.getAppInstance(), "uid", "").toString();
        // For example, uid "42" and start 1600000000000 give "42_1600000000000", with ".zip" added
        // at upload; since startTime is the primary key, each record of a user maps to one object
        // name.
        final String ossFileName = uid + "_" + recordBean.getStartTime();
        final String dataSize = recordBean.getDataSize();
        final long endTime = recordBean.getEndTime();
        final int avgHr = recordBean.getAvgHr();
        final String localFilePath = recordBean.getFilePath();
        // The local file read is filePath plus ".zip", so the stored path carries no extension.
        OSSHelper.uploadFile(AppApplication.getAppInstance(), ossFileName + ".zip", recordBean.getFilePath() + ".zip", new ProgressCallback() {

            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                if (recordView != null)
                    recordView.progress((int) (100 * currentSize / totalSize));
            }

            @Override
            public void onSuccess(Object request, Object result) {
                // The server stage starts only after OSS confirms the file, and loading is not
                // dismissed here because the server callback does it.
                uploadDataToServer(localFilePath, ossFileName, startTime, endTime, avgHr, dataSize, recordBean);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                if (recordView != null) {
                    recordView.dissmissLoading();
                    recordView.uploadResult(false, "上传失败", recordBean);
                }
            }
        });
    }

    /**
     * measureTime is the record's start time; it and localPath are not sent but are used after
     * success for the database update and zip cleanup.
     */
    private void uploadDataToServer(String localPath, String ossFileName, long measureTime, long recordEndTime, int avgHr, String dataSize, final RecordBean recordBean) {

        String uid = SPUtil.getString(AppApplication.getAppInstance(), "uid", "");
        JSONObject para = new JSONObject();
        try {
            para.put("ossFileName", ossFileName);
            para.put("uid", uid);
            para.put("endTime", recordEndTime);
            para.put("avghr", avgHr);
            para.put("dataSize", dataSize);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were added.
            e.printStackTrace();
        }

        // The JSON string is passed as the parameter payload of a GET call to the add-OSS
        // endpoint.
        NetworkUtils.getInstance().get("https://api.medrecord.example/app/oss/addOss", para.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // Cleanup and the database update sit inside the null check, so they are skipped
                // when recordView is null.
                if (recordView != null) {
                    recordView.dissmissLoading();
                    // The zip is deleted only after the server accepts the metadata, so any
                    // earlier failure leaves it available for a retry.
                    if (FileUtils.isFileExists(localPath + ".zip")) {
                        FileUtils.deleteFile(localPath + ".zip");
                    }
                    DButils.upDateRecordState(measureTime);
                    recordView.uploadResult(true, "", recordBean);

                }
            }

            @Override
            public void onError(String error) {
                if (recordView != null) {
                    recordView.dissmissLoading();
                    recordView.uploadResult(false, "上传失败", recordBean);
                }
            }
        });
    }
}
