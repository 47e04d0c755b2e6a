/*
 * Shows a paged list of service records. Pull-to-refresh and the adapter's load-more both go
 * through getDataFromService, which asks the presenter for 10 rows. When loading more, it also
 * sends the timestamp of the last row shown. The presenter answers through getRecordSuccess or
 * getRecordFail with the same flag, which decides whether rows replace or extend the list and
 * which loading indicator is finished. autoRefresh in initData starts the first load.
 */
package irc.cn.com.irchospital.common.record;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRecordActivity extends BaseActivity implements
        OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        CommonRecordView {

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.srl_record)
    SmartRefreshLayout srlRecord;
    private CommonRecordPresenter presenter;
    private CommonRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_common_record);
        initToolBar("明细");
    }

    @Override
    protected void initView() {
        super.initView();
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.addItemDecoration(new CommonDivider(this));
        srlRecord.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new CommonRecordPresenter(this);
        mAdapter = new CommonRecordAdapter(R.layout.item_common_record, new ArrayList<>());
        // Attaches load-more to rvRecord, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvRecord);
        rvRecord.setAdapter(mAdapter);
        // autoRefresh shows the refresh header and calls onRefresh, so the first page loads
        // without any user action.
        srlRecord.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新重新获取数据
        getDataFromService(false);
    }

    /**
     * A refresh sends {"rows":10}. Loading more after a last row with timestamp 5000 sends
     * {"rows":10,"lastTime":5000}.
     */
    private void getDataFromService(boolean isMore) {
        JSONObject object = new JSONObject();
        try {
            object.put("rows", 10);
            // If load-more fires while the list is empty, no lastTime is sent, so the query
            // matches a refresh but its result is appended.
            if (isMore && mAdapter.getData().size() > 0) {
                object.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON error is only printed, so the request still goes out with whatever fields were
        // set.
        presenter.getRecord(object.toString(), isMore);
    }

    @Override
    public void onLoadMoreRequested() {
        //上拉加载更多
        getDataFromService(true);
    }

    @Override
    public void getRecordSuccess(List<CommonRecordBean> list, boolean append) {
        if (append) {
            mAdapter.addData(list);
            // A page shorter than 10 rows ends paging, while a full page keeps load-more enabled.
            // For example, 7 rows ends it and 10 rows allows another request.
            if (list.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // The refresh header closes with no delay before the list is replaced.
            srlRecord.finishRefresh(0);
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void getRecordFail(String msg, boolean isMore) {
        ToastUtil.showShort(this, msg);
        // Only the indicator that started the request is finished: either the load-more footer
        // shows a failure or the refresh header closes.
        if (isMore) {
            mAdapter.loadMoreFail();
        } else {
            srlRecord.finishRefresh(0);
        }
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
