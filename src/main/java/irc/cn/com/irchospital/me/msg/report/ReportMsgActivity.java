/*
 * Shows a pull-to-refresh list of report messages, fetched ten at a time through
 * ReportMsgPresenter, which answers through the ReportMsgView callbacks. A refresh sends only the
 * row count and replaces the list. A load-more also sends the last item's timestamp as a cursor
 * and appends the result. Tapping an item first asks the server to mark it read. Only when that
 * succeeds does the row switch to its read look and the report open in DoctorReportActivity.
 */
package irc.cn.com.irchospital.me.msg.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider10;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告消息
 *
 */

public class ReportMsgActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ReportMsgView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_report_msg)
    RecyclerView rvReportMsg;
    @BindView(R.id.srl_report_msg)
    SmartRefreshLayout srlReportMsg;

    /**
     * Created in initData before autoRefresh is requested, because both the refresh and the
     * load-more handlers call it.
     */
    private ReportMsgPresenter presenter;
    /**
     * Its data list supplies the paging cursor and the message looked up by position on click and
     * on mark-read success.
     */
    private ReportMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_msg_report);
        initToolBar("报告消息");
    }

    @Override
    protected void initView() {
        super.initView();
        rvReportMsg.setLayoutManager(new LinearLayoutManager(this));
        rvReportMsg.addItemDecoration(new CommonDivider10(this));
        // Only refresh is wired to the layout; paging is driven by the adapter's load-more
        // listener set in initData.
        srlReportMsg.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new ReportMsgPresenter(this);
        // Starts empty so nothing shows until the first refresh result arrives through setNewData.
        List<ReportMsgBean> msgList = new ArrayList<>();
        adapter = new ReportMsgAdapter(R.layout.item_report_msg, msgList);
        adapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end of the list.
        adapter.setOnLoadMoreListener(this, rvReportMsg);
        rvReportMsg.setAdapter(adapter);

        // Fires onRefresh, which loads the first page; this is the screen's initial fetch.
        srlReportMsg.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击某条报告， 需要把该条报告的状态改为已阅
        JSONObject parmsObj = new JSONObject();
        try {
            parmsObj.put("messageId",this.adapter.getData().get(position).getMessageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The position is handed to the presenter so it comes back in updateMsgStateSuccess, where
        // the same row is updated and opened.
        presenter.updateMsgState(position,parmsObj.toString());

    }

    @Override
    public void getReportMsgSuccess(List<ReportMsgBean> msgList,boolean isLoadMore) {
        if (isLoadMore) {
            adapter.addData(msgList);
            // A page shorter than the 10 requested rows means nothing is left: 7 appended items
            // end paging, while 10 keep it open.
            if (msgList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // finishRefresh(0) stops the refresh animation without delay, and setNewData then
            // discards every earlier page.
            srlReportMsg.finishRefresh(0);
            adapter.setNewData(msgList);
            if (msgList.size() < 10) {
                adapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void getReportMsgFail(String msg,boolean isLoadMore) {
        ToastUtil.showShort(this, msg);
        if (isLoadMore){
            // On a paging failure the footer shows a failed state; a refresh failure only stops
            // the spinner and keeps the current rows.
            adapter.loadMoreFail();
        }else {
            srlReportMsg.finishRefresh(0);
        }

    }

    @Override
    public void updateMsgStateSuccess(int position) {
        // The row is marked read locally only after the server confirms, then rebound so the
        // adapter shows the read icon and description.
        adapter.getData().get(position).setIsRead(1);
        adapter.notifyItemChanged(position);
        Intent intent = new Intent();
        intent.setClass(ReportMsgActivity.this, DoctorReportActivity.class);
        intent.putExtra("reportUrl", adapter.getData().get(position).getUrl());
        startActivity(intent);
    }

    @Override
    public void updateMsgFail(String msg) {
        ToastUtil.showShort(ReportMsgActivity.this,msg);
    }

    private void getDataFromServer(boolean isLoadMore) {
        JSONObject parmsObj = new JSONObject();
        try {
            parmsObj.put("rows", 10);
            if (isLoadMore) {
                // lastTime is the timestamp of the final loaded item, so the next page continues
                // from what is already shown.
                parmsObj.put("lastTime", adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same isLoadMore flag comes back in the callback and decides between append and
        // replace.
        presenter.getReportMsg(parmsObj.toString(), isLoadMore);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
