/*
 * Shows a paged list of system messages that supports pull-to-refresh and scroll-to-load-more, and
 * marks a message read when it is tapped, then opens its link. Refresh and load-more both go
 * through getDataFromServer, which asks for 10 rows and, for load-more, the timestamp of the last
 * shown item. The presenter echoes the isLoadMore flag back, so getSystemMsgSuccess knows whether
 * to replace or append. Tapping a row sends its messageId, and the success callback uses the
 * returned position to update that row.
 */
package irc.cn.com.irchospital.me.msg.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, SystemMsgView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_system_msg)
    RecyclerView rvSystemMsg;
    @BindView(R.id.srl_system_msg)
    SmartRefreshLayout srlSystemMsg;

    /**
     * Owns the list shown on screen, and is the source of the last timestamp and of messageIds for
     * requests.
     */
    private SystemMsgAdapter mAdapter;
    private SystemMsgPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_system_msg);
        initToolBar("系统消息");
    }

    @Override
    protected void initView() {
        super.initView();
        rvSystemMsg.setLayoutManager(new LinearLayoutManager(this));
        rvSystemMsg.addItemDecoration(new CommonDivider10(this));
        srlSystemMsg.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before autoRefresh below, because the refresh callback calls presenter right
        // away.
        presenter = new SystemMsgPresenter(this);
        List<SystemMsgBean> msgList = new ArrayList<>();
        mAdapter = new SystemMsgAdapter(R.layout.item_system_msg, msgList);
        // Load-more fires when the recycler view scrolls to the end, which calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvSystemMsg);
        mAdapter.setOnItemClickListener(this);
        rvSystemMsg.setAdapter(mAdapter);
        // Starts the first page load through onRefresh, so no separate initial request is needed.
        srlSystemMsg.autoRefresh();
    }

    private void getDataFromServer(boolean isLoadMore) {
        JSONObject obj = new JSONObject();
        try {
            // The page size of 10 is the same threshold getSystemMsgSuccess uses to detect the
            // last page.
            obj.put("rows", 10);
            // The oldest item's timestamp acts as the cursor for the next page, so the adapter
            // must hold at least one item when this runs.
            if (isLoadMore)
                obj.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
        } catch (JSONException e) {
            // On a JSON error the request is still sent, with whatever fields were put.
            e.printStackTrace();
        }
        presenter.getSystemMsg(obj.toString(), isLoadMore);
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
    public void getSystemMsgSuccess(List<SystemMsgBean> msgList, boolean isLoadMore) {
        if (isLoadMore) {
            mAdapter.addData(msgList);
            // A short page means there is nothing more; for example, 7 rows end loading, while
            // exactly 10 allow another request.
            if (msgList.size() < 10)
                mAdapter.loadMoreEnd();
            else
                mAdapter.loadMoreComplete();
        } else {
            // A delay of 0 stops the refresh spinner at once.
            srlSystemMsg.finishRefresh(0);
            mAdapter.setNewData(msgList);
            // A first page under 10 rows turns off load-more at once.
            if (msgList.size() < 10)
                mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getSystemMsgFail(String msg, boolean isLoadMore) {
        ToastUtil.showShort(this, msg);
        // A failed load-more shows a retry state; a failed refresh only stops the spinner and
        // keeps the current list.
        if (isLoadMore) {
            mAdapter.loadMoreFail();
        } else {
            srlSystemMsg.finishRefresh(0);
        }
    }

    @Override
    public void updateMsgStateSuccess(int position) {
        // Setting isRead to 1 and rebinding the row hides its unread dot.
        mAdapter.getData().get(position).setIsRead(1);
        mAdapter.notifyItemChanged(position);
        String url = mAdapter.getData().get(position).getMessageUrl();
        // Only a non-null, non-empty URL opens the web page; otherwise the tap just marks the
        // message read.
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("title", "系统消息");
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    @Override
    public void updateMsgFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("messageId", mAdapter.getData().get(position).getMessageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The position travels with the request so the callback can update the same row.
        presenter.updateMsgState(position, obj.toString());
    }
}
