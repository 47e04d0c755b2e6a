/*
 * Shows a user's QTC exercise records in a list that combines the local Realm database with the
 * server. Loading first shows the local records, then starts a refresh. Each refresh uploads the
 * user's local records, deletes them locally once the upload succeeds, and reloads the first page
 * from the server; scrolling to the end fetches further pages of 10. Row taps open the stored ECG
 * file or the server report, and long presses delete a record through the server and/or Realm. All
 * list state lives in mAdapter, and rows are addressed by position throughout.
 */
package irc.cn.com.irchospital.record.qtc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.fragment.BaseFragment2;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcReqBean;
import irc.cn.com.irchospital.record.ecg.EcgActivity;
import irc.cn.com.irchospital.record.report.QTCReportActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for row child clicks, long clicks, pull-to-refresh and
 * load-more, so every user action ends up in the methods below.
 */
public class QtcRecordFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Keys under which newInstance stores its two strings in the argument Bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView, so
     * they can only be used between those two calls.
     */
    @BindView(R.id.rv_qtc_record)
    RecyclerView rvQtcRecord;
    @BindView(R.id.srf_qtc_record)
    SmartRefreshLayout sflQtcRecord;
    /**
     * Kept from onCreateView so that onDestroyView can release the view bindings.
     */
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Built in initView; loadData, the click handlers and every network callback read and change
     * the list through it.
     */
    private QtcAdapter mAdapter;

    public QtcRecordFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QtcRecordFragment.
     */
    public static QtcRecordFragment newInstance(String param1, String param2) {
        // The arguments go through a Bundle so that onCreate can read them again when the system
        // recreates the fragment.
        QtcRecordFragment fragment = new QtcRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        rvQtcRecord.setLayoutManager(new LinearLayoutManager(mContext));
        // Each child, the header included, gets 12dp margins on both sides and 10dp above it, with
        // no gap below.
        rvQtcRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DensityUtils.dp2px(mContext, 12),
                        DensityUtils.dp2px(mContext, 10),
                        DensityUtils.dp2px(mContext, 12), 0);
            }
        });


        // The header sits above the records and opens the QTC introduction page in
        // QTCReportActivity.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_qtc_record, null, false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, QTCReportActivity.class);
                intent.putExtra("url", APIHelper.URL_QTC_INTRODUCE);
                intent.putExtra("title", "");
                startActivity(intent);
            }
        });
        mAdapter = new QtcAdapter(R.layout.item_qtc_record);
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // Load-more calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, rvQtcRecord);
        //无数据时的布局
        mAdapter.setEmptyView(getEmptyView());
        rvQtcRecord.setAdapter(mAdapter);

        // Pulling down and the autoRefresh call in loadData both arrive at onRefresh.
        sflQtcRecord.setOnRefreshListener(this);

    }

    /**
     * Builds a new placeholder view that shows the record icon and a "no records" message.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ivIcon.setImageResource(R.mipmap.empty_page_icon_record);
        tvDesc.setText("暂无任何测量记录");
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Needs the mAdapter created in initView. Local rows appear at once, and autoRefresh then
     * starts the upload-and-reload cycle, whose result replaces them.
     */
    @Override
    protected void loadData() {
        super.loadData();

        //加载本地数据库中的数据
        List<QtcBean> dataRealm = getDataFromDatabase();
        mAdapter.setNewData(dataRealm);

        //自动刷新
        sflQtcRecord.autoRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qtc_record, container, false);
        // Binding fills rvQtcRecord and sflQtcRecord, and the returned Unbinder undoes it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null; the network callbacks check destroyView
        // before touching them.
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The ECG file is looked up as the QTC data folder plus startTime plus ".data"; e.g. a
        // startTime of 12345 gives "<folder>12345.data". The viewer opens only when that file
        // exists.
        if (view.getId() == R.id.ll_ecg) {//查看心电
            String filePath = IrcFileUtils.getQtcDataPathFolder(mContext) + mAdapter.getData().get(position).getStartTime() + ".data";
            File file = new File(filePath);
            if (file.exists()) {
                drawEcg(position);
            } else {
                ToastUtil.showShort(mContext, "本地查询不到该心电数据，无法查看心电图。");
            }

        } else if (view.getId() == R.id.ll_report) {//查看报告
            // A sportId of 0 marks a record the server has not given an id to, so there is no
            // report yet and the user is offered an upload instead.
            if (mAdapter.getData().get(position).getSportId() == 0) {
                //未上传的数据
                showUploadDataDialog();
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, QTCReportActivity.class);
                // The report URL appends the session and the record's sportId as query parameters
                // to URL_QTC_REPORT.
                intent.putExtra("url", APIHelper.URL_QTC_REPORT + "session=" + getSession() + "&sportId=" + mAdapter.getData().get(position).getSportId());
                intent.putExtra("title", "");
                startActivity(intent);
            }
        }

    }

    /**
     * The dialog's only button runs uploadData(), the same path a refresh takes.
     */
    private void showUploadDataDialog() {
        IrcBaseDialogOneButton dialogOneButton = new IrcBaseDialogOneButton(mContext);
        dialogOneButton.setTitle("数据上传");
        dialogOneButton.setContent("您本条数据没有上传，只要上传之后才能查看报告，请上传数据！");
        dialogOneButton.setButtonText("上传数据");
        dialogOneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {
                uploadData();
            }
        });
        dialogOneButton.show();
    }

    /**
     * Gives EcgActivity the file path without the ".data" suffix, a fixed average heart rate of
     * 80, and start and end timestamps.
     */
    private void drawEcg(int position) {
        Intent intent = new Intent(getActivity(), EcgActivity.class);
        intent.putExtra("from", getClass().getSimpleName());
        intent.putExtra("filePath", IrcFileUtils.getQtcDataPathFolder(mContext) + mAdapter.getData().get(position).getStartTime());
        intent.putExtra("avgHr", 80);
        intent.putExtra("startTimestamp", (long) mAdapter.getData().get(position).getStartTime());

        //计算结束时间
        int fileSize = 0;
        // The stream's available() count is used as the file size. If opening or reading fails,
        // fileSize stays 0 and the end timestamp equals the start.
        try (FileInputStream inputStream = new FileInputStream(IrcFileUtils.getQtcDataPathFolder(mContext) + mAdapter.getData().get(position).getStartTime() + ".data")) {
            fileSize = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer division drops any remainder; e.g. a 75,100-byte file gives 300 seconds, so a
        // record starting at 1000 ends at 1300.
        int second = fileSize / 250;//计算该数据多少秒
        long endTimestamp = mAdapter.getData().get(position).getStartTime() + second;//计算得到结束时间戳
        intent.putExtra("endTimestamp", endTimestamp);
        startActivity(intent);
    }

    /**
     * isLoadMore 是否是加载更多
     */
    public void getDataFromServer(boolean isLoadMore) {

        //获取数据
        JSONObject object = new JSONObject();
        try {
            // Pages hold 10 rows. For load-more, the timestamp of the last row shown is sent as
            // lastTime so the server continues after it. A refresh, or an empty list, leaves out
            // lastTime and gets the first page.
            object.put("rows", 10);
            if (isLoadMore && mAdapter.getData().size() > 0) {
                object.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_QTC_LIST,
                object.toString(), new BaseRespCallback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        // Callbacks can arrive after the view is gone, and the inherited
                        // destroyView flag stops them from touching the cleared views.
                        if (destroyView) return;
                        BaseResp<List<QtcBean>> baseResp = new Gson().fromJson(jsonResult,
                                new TypeToken<BaseResp<List<QtcBean>>>() {
                                }.getType());
                        if (isLoadMore) {//是加载更多时获得的数据

                            mAdapter.addData(baseResp.getData());

                            // A page shorter than the 10 rows requested means nothing follows;
                            // e.g. 7 rows ends load-more, while 10 rows allows another request.
                            if (baseResp.getData().size() < 10) {//没有更多数据了
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {//是加刷新时获得的数据
                            // A refresh stops the spinner and replaces the whole list, including
                            // rows shown from Realm, with the server's first page.
                            sflQtcRecord.finishRefresh(0);
                            mAdapter.setNewData(baseResp.getData());
                            if (baseResp.getData().size() < 10) {//没有更多数据了
                                mAdapter.loadMoreEnd();
                            }

                        }

                    }

                    @Override
                    public void onError(String msg) {
                        if (destroyView) return;
                        // A failed page marks load-more as failed; a failed refresh only stops the
                        // spinner and keeps the current rows.
                        if (isLoadMore) {
                            mAdapter.loadMoreFail();
                        } else {
                            sflQtcRecord.finishRefresh(0);
                        }
                    }
                });
    }

    /**
     * Copies each Realm row into a plain QtcBean so the list stays readable after the Realm
     * instance is closed below. Only the current user's rows are copied, newest startTime first.
     */
    private List<QtcBean> getDataFromDatabase() {
        Realm realmDB = Realm.getDefaultInstance();
        RealmResults<QtcBean> results = realmDB.where(QtcBean.class)
                .equalTo("uid", getUserId())
                .sort("startTime", Sort.DESCENDING)
                .findAll();

        List<QtcBean> dbDatas = new ArrayList<>();
        for (int index = 0; index < results.size(); index++) {
            QtcBean ecgBean = new QtcBean();
            ecgBean.setUpload(results.get(index).isUpload());
            ecgBean.setUid(results.get(index).getUid());
            ecgBean.setStartTime(results.get(index).getStartTime());
            ecgBean.setBeforeMotion2mQtc(results.get(index).getBeforeMotion2mQtc());
            ecgBean.setAfterMotion3mQtc(results.get(index).getAfterMotion3mQtc());
            ecgBean.setAfterMotion45sQtc(results.get(index).getAfterMotion45sQtc());
            ecgBean.setAfterMotion5mQtc(results.get(index).getAfterMotion5mQtc());
            ecgBean.setAfterMotion8mQtc(results.get(index).getAfterMotion8mQtc());
            ecgBean.setFilePath(results.get(index).getFilePath());
            ecgBean.setEndTime(results.get(index).getEndTime());
            dbDatas.add(ecgBean);
        }
        realmDB.close();
        return dbDatas;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always goes through the upload step. That step reloads from the server unless
        // the upload itself fails.
        uploadData();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        //如果上传了且能从服务器删除，则删除成功之后再删除本地数据库，没有上传直接删除本地数据库
        showDeleteDialog(position);
        return false;
    }

    /**
     * The position is fixed when the dialog opens. A sportId of 0 goes straight to Realm deletion;
     * any other value asks the server first.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否要删除本条记录？");
        builder.setTitle("删除数据");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mAdapter.getData().get(position).getSportId() == 0) {
                    deleteDataFromRealm(position);
                } else {
                    deleteDataFromServer(position);
                }
            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void deleteDataFromServer(int position) {
        //删除数据
        final QtcBean deleteBean = mAdapter.getData().get(position);
        JSONObject object = new JSONObject();
        try {
            object.put("sportId", mAdapter.getData().get(position).getSportId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_DELETE_QTC_DATA,
                object.toString(), new BaseRespCallback() {

                    @Override
                    public void onSuccess(String jsonResult) {
                        int index = mAdapter.getData().indexOf(deleteBean);
                        if (index >= 0) {
                            deleteDataFromRealm(index);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the server's message is shown and the row stays.
                        ToastUtil.showShort(mContext, msg);
                    }
                });
    }

    /**
     * Deletes the Realm row that matches the current user and this row's startTime, if there is
     * one, and then removes the row from the adapter in either case. deleteFromRealm has to run
     * inside the transaction opened here.
     */
    private void deleteDataFromRealm(int position) {
        //删除本地数据库
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        //查询条件
        QtcBean qtcBean = realm
                .where(QtcBean.class)
                .equalTo("uid", getUserId())
                .equalTo("startTime", mAdapter.getData().get(position).getStartTime())
                .findFirst();
        if (qtcBean != null) {
            qtcBean.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
        mAdapter.remove(position);
    }

    /**
     * 上传本地数据库数据
     */
    public void uploadData() {

        Realm realmDB = Realm.getDefaultInstance();
        RealmResults<QtcBean> results = realmDB.where(QtcBean.class)
                .equalTo("uid", getUserId())
                .sort("startTime", Sort.DESCENDING)
                .findAll();
        if (results != null && results.size() > 0) {
            List<QtcBean> uploadData = new ArrayList<>();

            // Copies every local record of the user, newest first, into a plain QtcBean that holds
            // only the start and end times and the five QTc values, because Realm objects cannot
            // be used after the instance is closed.
            for (int i = 0; i < results.size(); i++) {
                QtcBean qtcBean = new QtcBean();
                qtcBean.setStartTime(results.get(i).getStartTime());
                qtcBean.setEndTime(results.get(i).getEndTime());
                qtcBean.setBeforeMotion2mQtc(results.get(i).getBeforeMotion2mQtc());
                qtcBean.setAfterMotion45sQtc(results.get(i).getAfterMotion45sQtc());
                qtcBean.setAfterMotion3mQtc(results.get(i).getAfterMotion3mQtc());
                qtcBean.setAfterMotion5mQtc(results.get(i).getAfterMotion5mQtc());
                qtcBean.setAfterMotion8mQtc(results.get(i).getAfterMotion8mQtc());

                uploadData.add(qtcBean);
            }
            realmDB.close();

            QtcReqBean qtcReqBean = new QtcReqBean();
            qtcReqBean.setQtcData(uploadData);

            // All records go in one QtcReqBean body, and the list is reloaded inside the upload
            // callback.
            uploadData(new Gson().toJson(qtcReqBean));
        } else {
            // With nothing to upload, the refresh goes straight to the server's first page.
            realmDB.close();
            getDataFromServer(false);
        }
    }

    /**
     * 上传数据
     */
    private void uploadData(String body) {

        // Shows a loading indicator, which both callbacks dismiss.
        showProgressLoading("正在上传数据");
        //上传数据
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_SPORT_QTC, body, new BaseRespCallback() {

            @Override
            public void onSuccess(String jsonResult) {

                dismissProgressLoading();

                //成功后删除掉本地数据库数据
                Realm realmDB = Realm.getDefaultInstance();

                //查询条件
                RealmResults<QtcBean> result1 = realmDB
                        .where(QtcBean.class)
                        .equalTo("uid", getUserId())
                        .findAll();
                // After a successful upload, every local record of the user is deleted in one
                // transaction, so the next refresh finds nothing to upload.
                realmDB.beginTransaction();
                // Walks from the last index down, so each removal leaves the lower indices still
                // to be visited in place.
                for (int i = result1.size() - 1; i >= 0; i--) {
                    QtcBean qtcBean = result1.get(i);
                    if (qtcBean != null) {
                        qtcBean.deleteFromRealm();
                    }
                }
                realmDB.commitTransaction();
                realmDB.close();
                ToastUtil.showShort(mContext, "上传成功！");
                // Reloads the first page, and getDataFromServer's success or error path then ends
                // the pull-to-refresh.
                getDataFromServer(false);
            }

            @Override
            public void onError(String msg) {

                dismissProgressLoading();
                if (destroyView) return;
                // On failure the local records stay in Realm for the next refresh, and only the
                // refresh spinner is stopped.
                sflQtcRecord.finishRefresh(0);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page that follows the last row shown.
        getDataFromServer(true);
    }
}
