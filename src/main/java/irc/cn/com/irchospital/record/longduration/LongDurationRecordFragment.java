/*
 * Shows the user's long-duration ECG recordings in a pull-to-refresh list backed by the local
 * Realm store, and handles each row's actions. A refresh posts the user id to the server, marks
 * every returned record as uploaded, merges the records into Realm and reloads the list through
 * DButils. Uploading needs a complete profile and an OK result from PayUploadActivity; it then
 * zips the recording's files and hands them to RecordPresenter, whose RecordView callbacks report
 * back here. Opening the ECG may first download and unzip the recording from OSS and parse its
 * beat file into Realm, and the report action first saves the QTC value on the server unless it is
 * already marked. currentPosition carries the tapped row across these asynchronous steps.
 */
package irc.cn.com.irchospital.record.longduration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.realm.Realm;
import io.realm.RealmResults;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider10;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.fragment.BaseFragment2;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.FileIOUtils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.ZipUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.utils.oss.OSSHelper;
import irc.cn.com.irchospital.common.utils.oss.ProgressCallback;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.healthDetection.bean.BeatInfo;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;
import irc.cn.com.irchospital.record.PayUploadActivity;
import irc.cn.com.irchospital.record.longduration.adapter.RecordAdapter;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;
import irc.cn.com.irchospital.record.longduration.bean.RecordRespBean;
import irc.cn.com.irchospital.record.report.AutoReportActivity;
import irc.cn.com.irchospital.record.report.QTCReportActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RecordView that RecordPresenter reports to, and as the listener for row child
 * clicks, row long clicks and pull-to-refresh.
 */
public class LongDurationRecordFragment extends BaseFragment2 implements RecordView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, OnRefreshListener {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.srl_record)
    SmartRefreshLayout srlRecord;
    Unbinder unbinder;

    /**
     * onActivityResult compresses and uploads only when this request code comes back with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_PAY = 100;
    private RecordAdapter adapter;
    private RecordPresenter presenter;

    /**
     * Index of the row whose upload or doctor button was last tapped. compressData and
     * uploadResult read it later, after the payment screen returns or the upload finishes, so it
     * must still point at the same row by then.
     */
    private int currentPosition;

    public static LongDurationRecordFragment newInstance(String param1, String param2) {
        return new LongDurationRecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_duration_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The adapter starts with the records DButils already holds locally, so rows appear before the
     * server refresh finishes. The presenter is created here so that upload callbacks come back
     * through this fragment.
     */
    @Override
    protected void initView() {
        super.initView();
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecord.addItemDecoration(new CommonDivider10(mContext));
        srlRecord.setOnRefreshListener(this);
        List<RecordBean> records = DButils.getRecords();

        adapter = new RecordAdapter(R.layout.item_long_record, records);
        rvRecord.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setEmptyView(getEmptyView());
        srlRecord.setOnRefreshListener(this);
        presenter = new RecordPresenter(this);


    }

    /**
     * autoRefresh shows the refresh indicator and fires onRefresh, which calls
     * getRecordFromServer.
     */
    @Override
    protected void loadData() {
        super.loadData();
        srlRecord.autoRefresh();
    }

    /**
     * Reloads the rows from the local store, so whatever the last Realm write left behind is
     * shown.
     */
    private void refreshUI() {
        List<RecordBean> records = DButils.getRecords();
        adapter.setNewData(records);
    }

    /**
     * The adapter shows this view when the record list is empty. It is inflated with no parent, so
     * it is not attached until the adapter adds it.
     */
    private View getEmptyView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        TextView tv = view.findViewById(R.id.tv_desc);
        iv.setImageResource(R.mipmap.empty_page_icon_record);
        tv.setText("暂无任何测量记录");
        return view;
    }


    /**
     * The server looks up records by the uid stored in preferences. If no uid is stored, an empty
     * string is sent.
     */
    public void getRecordFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", SPUtil.getString(mContext, "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().post(APIHelper.URL_GET_RECORD, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply can arrive after the view is gone. Touching srlRecord or the adapter
                // then would act on released views, so the callback returns early.
                if (destroyView) return;
                srlRecord.finishRefresh(0);
                Gson gson = new Gson();
                RecordRespBean beans = gson.fromJson(data, new TypeToken<RecordRespBean>() {
                }.getType());
                // Records that come from the server already exist there, so each is flagged as
                // uploaded and QTC-uploaded. This lets their report and doctor actions go ahead
                // without another upload.
                List<RecordBean> beanList = beans.getDataList();
                if (beanList != null) {
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setUpload(true);
                        beanList.get(i).setQtcUpload(true);
                    }
                    // copyToRealmOrUpdate merges by primary key, so records already stored locally
                    // are overwritten with the server copy instead of being duplicated.
                    Realm mRealm = Realm.getDefaultInstance();
                    mRealm.beginTransaction();
                    mRealm.copyToRealmOrUpdate(beanList);
                    mRealm.commitTransaction();
                    mRealm.close();
                }

                refreshUI();
            }

            @Override
            public void onError(String errorMsg) {
                if (destroyView) return;
                srlRecord.finishRefresh(0);
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * A long press on a row opens this dialog. Only the positive button deletes anything; cancel
     * just closes it.
     */
    private void showDeleteAlert(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否要删除本条记录？");
        builder.setTitle("删除数据");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteData(position);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * The positive button only opens PersonInfoActivity. The pending upload is dropped, and the
     * user must tap upload again after editing.
     */
    private void showCompleteInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("您当前个人信息不完整，请先到个人中心完善个人信息后，再获取报告？");
        builder.setTitle("完善个人信息");
        builder.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * Returns true only when the stored user for this uid has six non-empty fields: username,
     * birthday, gender, illness tag, medical history and medicine. Every early return closes the
     * Realm instance it opened.
     */
    private boolean isCompleteInfo() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        UserBean user = mRealm.where(UserBean.class).equalTo("uid", getUserId()).findFirst();
        mRealm.commitTransaction();
        if (user.getUsername() == null || user.getUsername().length() == 0) {
            mRealm.close();
            return false;
        }

        if (user.getBirthday() == null || user.getBirthday().length() == 0) {
            mRealm.close();
            return false;
        }

        if (user.getGender() == null || user.getGender().length() == 0) {
            mRealm.close();
            return false;
        }
        if (user.getIllnessTag() == null || user.getIllnessTag().length() == 0) {
            mRealm.close();
            return false;
        }
        if (user.getMedicalHistory() == null || user.getMedicalHistory().length() == 0) {
            mRealm.close();
            return false;
        }

        if (user.getMedicine() == null || user.getMedicine().length() == 0) {
            mRealm.close();
            return false;
        }

        mRealm.close();
        return true;

    }


    /**
     * Deletion is keyed by startTime. Local files and Realm rows are removed only after the server
     * confirms the delete, so a failed request leaves everything in place.
     */
    private void deleteData(final int position) {

        // The list reference and the position are captured now and read again in the callback, so
        // the row must still be at the same index when the reply arrives.
        final List<RecordBean> recordBeans = adapter.getData();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", recordBeans.get(position).getStartTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressLoading("正在删除，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_DELETE_RECORD, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                // The network callback may not run on the main thread. File, Realm and adapter
                // changes are therefore posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressLoading();
                        RecordBean bean = recordBeans.get(position);
                        // A recording is stored as sibling files that share filePath as a prefix:
                        // .data, .state, .zip, .dat and .loss. Each is removed only if it exists.
                        if (FileUtils.isFileExists(bean.getFilePath() + ".data")) {
                            FileUtils.deleteFile(bean.getFilePath() + ".data");
                        }
                        if (FileUtils.isFileExists(bean.getFilePath() + ".state")) {
                            FileUtils.deleteFile(bean.getFilePath() + ".state");
                        }
                        if (FileUtils.isFileExists(bean.getFilePath() + ".zip")) {
                            FileUtils.deleteFile(bean.getFilePath() + ".zip");
                        }
                        if (FileUtils.isFileExists(bean.getFilePath() + ".dat")) {
                            FileUtils.deleteFile(bean.getFilePath() + ".dat");
                        }
                        if (FileUtils.isFileExists(bean.getFilePath() + ".loss")) {
                            FileUtils.deleteFile(bean.getFilePath() + ".loss");
                        }
                        Realm mRealm = Realm.getDefaultInstance();
                        mRealm.beginTransaction();
                        // Beat rows point to their recording by filePath. They are removed in the
                        // same transaction as the RecordBean, so no orphan beats are left behind.
                        RealmResults<BeatInfo> results = mRealm.where(BeatInfo.class).equalTo("filePath", bean.getFilePath()).findAll();
                        if (results.size() > 0) {
                            results.deleteAllFromRealm();
                        }
                        RecordBean recordBean = mRealm.where(RecordBean.class).equalTo("startTime", bean.getStartTime()).findFirst();
                        if (recordBean != null) {
                            recordBean.deleteFromRealm();
                        }
                        mRealm.commitTransaction();
                        mRealm.close();

                        ToastUtil.showShort(getActivity(), "删除成功");
                        // Removing the row from the adapter comes last, after the Realm commit, so
                        // the list and the store agree.
                        adapter.remove(position);
                    }
                });


            }

            @Override
            public void onError(String errorMsg) {
                dissmissLoading();
                ToastUtil.showShort(getActivity(), errorMsg);
            }
        });
    }

    /**
     * Public refresh from the local store. The null check makes it safe to call before initView
     * has created the adapter.
     */
    public void upDateData() {
        List<RecordBean> records = DButils.getRecords();
        if (adapter != null) {
            adapter.setNewData(records);
        }

    }


    /**
     * The presenter is detached before ButterKnife unbinds, so no late upload callback reaches
     * views that are already released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        showProgressLoading("正在上传数据，请稍等...");
    }

    /**
     * Upload progress is ignored; only the loading dialog from showLoading is shown.
     */
    @Override
    public void progress(int progress) {

    }

    @Override
    public void dissmissLoading() {
        dismissProgressLoading();
    }

    /**
     * The row to mark is taken from currentPosition, not from record. On failure, the retry dialog
     * keeps record so that the same data can be sent again.
     */
    @Override
    public void uploadResult(boolean isSuccess, String msg, final RecordBean record) {
        if (isSuccess) {
            adapter.getData().get(currentPosition).setUpload(true);
            adapter.notifyItemChanged(currentPosition);
            adapter.notifyDataSetChanged();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(getActivity(), "上传成功");
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadFailDialog(record);
                }
            });
        }

    }

    /**
     * A successful payment leads to compressData, which uploads the row at currentPosition.
     * Request code 10001 with RESULT_OK just triggers a fresh server refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == Activity.RESULT_OK) {
                //支付成功，上传数据
                compressData();
            }
        }else if (requestCode == 10001){
            if (resultCode == Activity.RESULT_OK){
                srlRecord.autoRefresh();
            }
        }
    }

    /**
     * Dispatches on the id of the tapped child view. Only the four ids checked below do anything;
     * any other view is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        RecordBean bean = this.adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        if (view.getId() == R.id.tv_upload) {
            // Set before the profile check, because onActivityResult and compressData read it once
            // the payment screen returns.
            currentPosition = position;
            if (isCompleteInfo()) {
                Intent intent = new Intent(mContext, PayUploadActivity.class);

                startActivityForResult(intent, REQUEST_CODE_PAY);
            } else {
                showCompleteInfoDialog();

            }


        } else if (view.getId() == R.id.ll_report) {
            // If the QTC value is already on the server, the report opens at once. Otherwise
            // uploadQtc saves it first and then opens the report.
            if (bean.isQtcUpload()) {
                goReport(bean);
            } else {
                uploadQtc(position);
            }
        } else if (view.getId() == R.id.ll_consult_doctor) {
            if (bean.isUpload()) {
                currentPosition = position;
                Intent intent = new Intent(getActivity(), DoctorListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            } else {
                ToastUtil.showShort(mContext, "此数据未上传，请先上传数据！");
            }
        } else if (view.getId() == R.id.ll_ecg) {

            // The local check looks in the data folder under the record's startTime. If the .data
            // file is missing there, the recording is fetched from OSS by its ossFileName and
            // opened once it has been parsed.
            if (FileUtils.isFileExists(IrcFileUtils.getDataPathFolder(mContext) + bean.getStartTime() + ".data")) {
                drawEcg(position);
            } else {
                downDataFromSever(bean.getOssFileName(), bean.getStartTime(), position);
            }
        }

    }

    /**
     * The file path is rebuilt from the data folder and startTime rather than taken from the bean.
     * If the .data file is absent, only a toast is shown.
     */
    private void drawEcg(int position) {
        RecordBean recordBean = adapter.getData().get(position);
        String filePath = IrcFileUtils.getDataPathFolder(mContext) + recordBean.getStartTime();
        if (!FileUtils.isFileExists(filePath + ".data")) {
            ToastUtil.showShort(mContext.getApplicationContext(), "没有数据！");
            return;
        }

        Intent intent = new Intent(mContext, AutoReportActivity.class);
        String reportPathFolder = IrcFileUtils.getReportPathFolder(mContext);
        String pdfName = recordBean.getStartTime() + ".pdf";
        intent.putExtra("reportUrl", recordBean.getReportUrl());
        intent.putExtra("localReportPath", reportPathFolder + pdfName);
        intent.putExtra("upload", recordBean.isUpload());
        intent.putExtra("filePath", filePath);
        intent.putExtra("avgHr", recordBean.getAvgHr());
        intent.putExtra("startTimestamp", recordBean.getStartTime());
        intent.putExtra("endTimestamp", recordBean.getEndTime());
        intent.putExtra("qtcValue", recordBean.getQtcValue());
        startActivity(intent);
    }

    /**
     * After a successful download the steps run in order: unzip into the data folder, store the
     * new filePath in Realm and on the in-memory row, then parse the beat file. saveRealm opens
     * the ECG when parsing ends.
     */
    private void downDataFromSever(String fileName, final long startTime, final int position) {
        showProgressLoading("正在下载数据，请稍等...");
        // The archive is saved locally under the OSS file name plus .zip, next to the files it
        // unzips to.
        final String localPath = IrcFileUtils.getDataPathFolder(getActivity()) + fileName + ".zip";
        OSSHelper.downloadFile(getActivity(), fileName + ".zip", localPath, new ProgressCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                String dataPathFolder = IrcFileUtils.getDataPathFolder(getActivity());
                ZipUtils.unZip(localPath, dataPathFolder);


                Realm mRealm = Realm.getDefaultInstance();
                mRealm.beginTransaction();
                RecordBean bean = mRealm.where(RecordBean.class).equalTo("startTime", startTime).findFirst();
                if (bean != null) {
                    bean.setFilePath(dataPathFolder + startTime);
                }
                mRealm.commitTransaction();
                mRealm.close();
                // The in-memory row is updated as well as the Realm copy, so drawEcg and saveRealm
                // see the new path without a reload.
                adapter.getData().get(position).setFilePath(dataPathFolder + startTime);
                saveRealm(dataPathFolder + startTime, position);
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                dissmissLoading();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(getActivity(), "下载数据失败");
                    }
                });

            }

            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * Parses the .dat beat file into BeatInfo rows on a background Realm transaction, then opens
     * the ECG. If there is no .dat file, it only reports a failed download.
     */
    private void saveRealm(final String filePath, final int position) {
        if (FileUtils.isFileExists(filePath + ".dat")) {
            // Beat records are 7 bytes, or 11 bytes with bigeminy info for algorithm version 9 and later
            int packeSize = 7;
            if (adapter.getData().get(position).getAlgorithmVersionCode() >= 9) {
                packeSize = 11;
            }
            final int finalPackeSize = packeSize;
            byte[] bytes = null;
            bytes = FileIOUtils.readFile2BytesByChannel(filePath + ".dat");
            // ByteBuffer reads big-endian by default, so the file's int and short fields must be
            // stored in that order.
            final ByteBuffer buffer = ByteBuffer.wrap(bytes);
            Realm mRealm = Realm.getDefaultInstance();
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    // The beat count is the whole-record count. For example, 77 bytes at 7 bytes
                    // per record gives 11 beats, and at 11 bytes gives 7 beats. Any trailing
                    // partial record is skipped.
                    for (int i = 0; i < buffer.capacity() / finalPackeSize; i++) {
                        BeatInfo info = new BeatInfo();
                        info.setFilePath(filePath);
                        // Beat numbers start at 1 and follow file order. The fields are read in
                        // sequence: R location (int), heart rate (short), beat type (byte), then
                        // bigeminy (int) only in 11-byte records.
                        info.setBeat(i + 1);
                        info.setR_loc(buffer.getInt());
                        info.setHr(buffer.getShort());
                        info.setBeatType(buffer.get());
                        if (finalPackeSize == 11) {
                            info.setBigeminy(buffer.getInt());
                        }

                        realm.copyToRealm(info);
                    }
                    // The completion UI is posted from inside the transaction body, which runs off
                    // the main thread. The ECG opens 500 ms after the toast.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissLoading();
                            ToastUtil.showShort(getActivity(), "下载完成");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawEcg(position);
                                }
                            }, 500);

                        }
                    });

                }
            });
            // This closes only the calling thread's instance. The async transaction uses its own
            // Realm on its worker thread.
            mRealm.close();

        } else {

            // Reached when the unzipped archive held no .dat file, so there are no beats to parse.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressLoading();
                    ToastUtil.showShort(mContext, "下载数据失败");
                }
            });
        }


    }

    /**
     * Opens QTCReportActivity with both the record's stored report URL and a query URL built from
     * the session and the record's flags.
     */
    private void goReport(RecordBean bean) {
        Intent intent = new Intent(getActivity(), QTCReportActivity.class);
        intent.putExtra("title", "心电报告");
        // The flags are sent as 1 or 0. For example, an uploaded record with no report yields
        // "session=<session>&upload=1&report=0&date=<startTime>" appended to the base URL.
        String reportUrl = APIHelper.URL_LONG_QTC_REPORT + "session=" + getSession() + "&upload=" + (bean.isUpload() ? 1 : 0) + "&report=" + (int) (bean.isReport() ? 1 : 0) + "&date=" + bean.getStartTime();
        String reportPathFolder = IrcFileUtils.getReportPathFolder(mContext);
        String pdfName = bean.getStartTime() + ".pdf";
        intent.putExtra("reportUrl", bean.getReportUrl());
        intent.putExtra("localReportPath", reportPathFolder + pdfName);
        intent.putExtra("startTime", bean.getStartTime());
        intent.putExtra("url", reportUrl);
        startActivity(intent);

    }

    /**
     * Zips the recording of the row at currentPosition and uploads it through the presenter. An
     * existing .zip is reused without compressing again.
     */
    public void compressData() {
        final List<RecordBean> recordBeans = adapter.getData();
        final String zipPath = recordBeans.get(currentPosition).getFilePath() + ".zip";
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            showProgressLoading("正在压缩数据");
            String dataPath = recordBeans.get(currentPosition).getFilePath() + ".data";
            String statusPath = recordBeans.get(currentPosition).getFilePath() + ".state";
            String datPath = recordBeans.get(currentPosition).getFilePath() + ".dat";
            String lossPath = recordBeans.get(currentPosition).getFilePath() + ".loss";
            ArrayList<File> files = new ArrayList<>();
            // The .data file is always added. The .state, .dat and .loss files are added only when
            // they exist.
            files.add(new File(dataPath));
            if (FileUtils.isFileExists(statusPath)) {
                files.add(new File(statusPath));
            }
            if (FileUtils.isFileExists(datPath)) {
                files.add(new File(datPath));
            }
            if (FileUtils.isFileExists(lossPath)) {
                files.add(new File(lossPath));
            }


            ZipManager.zip(files, zipPath, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int percentDone) {
                }

                @Override
                public void onFinish(final boolean success) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressLoading();
                            if (!success) {
                                // A failed zip may leave a partial archive. It is deleted so the
                                // next attempt does not mistake it for a finished one and skip
                                // compression.
                                FileUtils.deleteFile(zipPath);
                                ToastUtil.showShort(mContext, "压缩数据失败");
                                return;
                            }
                            // The upload is posted 100 ms later, and currentPosition is read again
                            // when that delayed task runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.uploadData(recordBeans.get(currentPosition));
                                }
                            }, 100);

                        }
                    });
                }
            });
        } else {
            presenter.uploadData(recordBeans.get(currentPosition));
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Retrying uploads the same record
     * directly, without checking or rebuilding the zip.
     */
    private void showUploadFailDialog(final RecordBean record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("上传失败");
        builder.setMessage("数据上传失败，请确保网络连接后，重新上传");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("重新上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.uploadData(record);
            }
        });
        builder.show();
    }

    /**
     * Posts the record's startTime and QTC value. On success, it marks the record as QTC-uploaded
     * in Realm and in the adapter, then opens the report.
     */
    public void uploadQtc(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qtcTime", adapter.getData().get(position).getStartTime());
            jsonObject.put("qtcValue", adapter.getData().get(position).getQtcValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // filePath is captured before the request, because the Realm record is found by it in the
        // callback.
        final String filePath =adapter.getData().get(position).getFilePath();

        showProgressLoading("正在上传qtc数据，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_QTC, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressLoading();

                Realm mRealm = Realm.getDefaultInstance();
                RecordBean bean = mRealm.where(RecordBean.class).equalTo("filePath", filePath).findFirst();
                if (bean != null){
                    mRealm.beginTransaction();
                    bean.setQtcUpload(true);
                    mRealm.commitTransaction();
                }
                mRealm.close();


                LongDurationRecordFragment.this.adapter.getData().get(position).setQtcUpload(true);

                // The report opens straight after marking, so later taps on this row go directly
                // to goReport.
                goReport(LongDurationRecordFragment.this.adapter.getData().get(position));


            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, errorMsg);
            }
        });
    }

    /**
     * Returning true consumes the long press, so no regular click follows it.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteAlert(position);
        return true;
    }

    /**
     * Every pull-to-refresh, and every autoRefresh call, leads here and reloads the records from
     * the server.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getRecordFromServer();
    }


}
