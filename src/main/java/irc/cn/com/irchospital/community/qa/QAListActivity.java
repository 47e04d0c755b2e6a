/*
 * Shows a paged question-and-answer list with pull-to-refresh and scroll-to-load-more. Both go
 * through getDataFromServer to the presenter, which answers via getQASuccess or getQAFail with the
 * same load-more flag. That flag decides whether results replace or extend the list, and which
 * loading indicator is stopped.
 */
package irc.cn.com.irchospital.community.qa;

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

public class QAListActivity extends BaseActivity implements QAView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_qa)
    RecyclerView rvQa;
    @BindView(R.id.srl_qa)
    SmartRefreshLayout srlQa;

    private QAPresenter presenter;
    private QAAdapter qaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        rvQa.setLayoutManager(new LinearLayoutManager(this));
        rvQa.addItemDecoration(new CommonDivider(this));
        srlQa.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new QAPresenter(this);
        ArrayList<QABean> list = new ArrayList<>();
        qaAdapter = new QAAdapter(R.layout.item_community_qa, list);
        qaAdapter.setOnLoadMoreListener(this, rvQa);
        rvQa.setAdapter(qaAdapter);
        // Triggers onRefresh, which fetches the first page. The adapter must already be set
        // because the response is written into it.
        srlQa.autoRefresh();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_qalist);
        initToolBar("经典问答");
    }

    private void getDataFromServer(boolean isLoadMore) {
        //rows	int	返回的数据条数
        //lastTime	当前最后一条数据的时间戳
        JSONObject o = new JSONObject();
        try {
            o.put("rows", 10);
            // Load-more sends the timestamp of the last shown entry as the cursor for the next
            // page.
            if (isLoadMore) o.put("lastTime", qaAdapter.getData().get(qaAdapter.getData().size() - 1).getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getQAList(o.toString(), isLoadMore);
    }

    @Override
    public void getQASuccess(List<QABean> list, boolean isLoadMore) {
        if (isLoadMore) {
            if (list == null || list.size() == 0) {
                // A null or empty page means no older entries, so load-more is switched off.
                qaAdapter.loadMoreEnd();
            } else {
                // The old last row was drawn with the bottom-rounded background, so it is rebound
                // after appending. With 10 rows shown, start is 9, the new page fills positions 10
                // onwards, and row 9 switches to the middle style.
                int start = qaAdapter.getData().size() - 1;
                qaAdapter.addData(list);
                qaAdapter.notifyItemChanged(start);
                qaAdapter.loadMoreComplete();
            }
        } else {
            // A refresh replaces the whole list and stops the spinner with no delay.
            srlQa.finishRefresh(0);
            qaAdapter.setNewData(list);
        }
    }

    @Override
    public void getQAFail(String message, boolean isLoadMore) {
        ToastUtil.showShort(this, message);
        // Only the indicator that matches the failed request is reset.
        if (isLoadMore) qaAdapter.loadMoreFail();
        else srlQa.finishRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter drop responses that arrive after the screen is gone.
        if (presenter != null) presenter.detachView();
    }
}
