/*
 * Uploads one recorded session in two stages: first the zipped data file goes to object storage
 * through OSSHelper, then, only if that succeeds, a request carrying the stored file name, timing,
 * heart-rate, QTc and risk figures goes to the server. Loading state, progress and the final
 * outcome reach the RecordView, and every callback checks that view for null, so destroyView can
 * detach it while uploads keep running. On server success the local zip is deleted and the
 * record's state is updated in the database, whether or not a view is still attached.
 */
package irc.cn.com.irchospital.record.longduration;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.example.heartalgorithm.HeartAlgorithm;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.utils.oss.OSSHelper;
import irc.cn.com.irchospital.common.utils.oss.ProgressCallback;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传记录的Presenter
 */

public class RecordPresenter {
    /**
     * Set to null by destroyView; callbacks that arrive later skip all view calls.
     */
    private RecordView recordView;
    private Handler handler;

    public RecordPresenter(RecordView recordView) {
        this.recordView = recordView;
        handler = new Handler();
    }

    /**
     * Checks connectivity first, so an offline attempt fails at once with a message instead of
     * starting an upload.
     */
    public void uploadData(RecordBean record) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            recordView.uploadResult(false, "请确定您连接网络后，重试", record);
            return;
        }
        uploadFile(record);
    }

    public void uploadFile(RecordBean record) {
        if (recordView != null) {
            recordView.showLoading();
        }

        long startTime = record.getStartTime();
        // The storage name joins the stored uid and the start time, e.g. uid "42" and start 1234
        // give "42_1234"; with no stored uid it becomes "_1234".
        String ossFileName = SPUtils.get(AppApplication.getAppInstance(), "uid", "").toString() + "_" + record.getStartTime();
        String dataSize = record.getDataSize();
        long endTime = record.getEndTime();
        int avgHr = record.getAvgHr();
        String localReportPath = record.getFilePath();
        int qtcValue = record.getQtcValue();
        //上传文件

        OSSHelper.uploadFile(AppApplication.getAppInstance(), ossFileName + ".zip", record.getFilePath() + ".zip", new ProgressCallback() {
            @Override
            public void onProgress(Object o, long l, long l1) {
                if (recordView != null) {
                    // Bytes sent become a percentage, e.g. 250 of 1000 gives 25; the total passed
                    // as l1 has to be non-zero.
                    recordView.progress((int) (l * 100 / l1));
                }
            }

            @Override
            public void onSuccess(Object o, Object result) {
                // Only a finished storage upload moves on to registering the record, and the
                // loading indicator stays up until that second stage ends.
                uploadDataToServer(localReportPath, ossFileName, startTime, endTime, avgHr, dataSize, qtcValue, record);
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {
                if (recordView != null) {
                    recordView.dissmissLoading();
                    recordView.uploadResult(false, "上传失败", record);
                }
            }
        });
    }

    /**
     * 上传文件地址等数据到服务器
     */
    private void uploadDataToServer(final String localReportPath, String ossFileName, final long startTime, long endTime, int avgHr,
                                    String dataSize, int qtcValue, final RecordBean record) {
        // Reads the same "uid" key through SPUtil that uploadFile read through SPUtils to build
        // the file name.
        String uid = SPUtil.getString(AppApplication.getAppInstance(), "uid", "");
        JSONObject paramsJo = new JSONObject();
        try {
            paramsJo.put("ossFileName", ossFileName);
            paramsJo.put("uid", uid);
            paramsJo.put("endTime", endTime);
            paramsJo.put("avghr", avgHr);
            paramsJo.put("dataSize", dataSize);
            paramsJo.put("qtcValue", qtcValue);
            // The version sent is the current algorithm's, not the one stored in the record.
            paramsJo.put("algorithmVersionCode", HeartAlgorithm.versionCode);
            // The risk value is computed from the data folder path for this start time together
            // with the QTc value.
            paramsJo.put("riskWarning", DButils.getRiskWarming(IrcFileUtils.getDataPathFolder(AppApplication.getAppInstance()) + startTime, qtcValue));
        } catch (JSONException e) {
            // A failed put only prints the trace; the request still goes out with the fields added
            // before it.
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_UPLOAD_DATA, paramsJo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // The zip is deleted and the record marked even when the view has gone.
                if (FileUtils.isFileExists(localReportPath + ".zip")) {
                    FileUtils.deleteFile(localReportPath + ".zip");
                }
                // The record is identified by its start time, which is its primary key.
                DButils.upDateRecordState(startTime);
                if (recordView != null) {
                    recordView.dissmissLoading();
                    recordView.uploadResult(true, "", record);
                }
            }

            @Override
            public void onError(String resultMsg) {
                // On error the zip and the record state stay as they were, so the same record can
                // be uploaded again.
                if (recordView != null) {
                    recordView.dissmissLoading();
                    recordView.uploadResult(false, "上传失败", record);
                }
            }
        });

    }

    /**
     * Call when the view goes away; uploads in flight continue but report nothing.
     */
    public void destroyView() {
        recordView = null;
    }

}
