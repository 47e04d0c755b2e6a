/*
 * Shows a pull-to-refresh list of reward messages loaded through RewardMsgPresenter, which reports
 * back through the RewardMsgView callbacks. Each refresh requests 10 rows and replaces the list.
 * Tapping a row opens the reward's question-and-answer detail screen. The adapter is created
 * before autoRefresh, because the results are written into it.
 */
package irc.cn.com.irchospital.me.msg.reward;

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
import irc.cn.com.irchospital.me.reward.detail.detail.RewardQADetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息 - 悬赏消息界面
 *
 */

public class RewardMsgActivity extends BaseActivity implements OnRefreshListener, RewardMsgView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.srl_reward_msg)
    SmartRefreshLayout srlRewardMsg;
    @BindView(R.id.rv_reward_msg)
    RecyclerView rvRewardMsg;

    /**
     * Its data gives the cursor for a load-more request and the reward id of a clicked row.
     */
    private RewardMsgAdapter mAdapter;
    private RewardMsgPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_reward_msg);
        initToolBar("悬赏消息");
    }

    @Override
    protected void initView() {
        super.initView();
        srlRewardMsg.setOnRefreshListener(this);
        rvRewardMsg.setLayoutManager(new LinearLayoutManager(this));
        rvRewardMsg.addItemDecoration(new CommonDivider10(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Built without an initial list and filled by setNewData when the first refresh returns.
        mAdapter = new RewardMsgAdapter(R.layout.item_community_msg);
        mAdapter.setOnItemClickListener(this);
        rvRewardMsg.setAdapter(mAdapter);

        presenter = new RewardMsgPresenter(this);

        // Starts the first fetch through onRefresh.
        srlRewardMsg.autoRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    private void getDataFromServer(boolean isLoadMore) {
        JSONObject parmsObj = new JSONObject();
        try {
            parmsObj.put("rows", 10);
            if (isLoadMore) {
                // For a load-more request, lastTime is the timestamp of the last shown item, so
                // the next page continues from there.
                parmsObj.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.getRewardMsg(parmsObj.toString(), isLoadMore);
    }

    @Override
    public void getRewardMsgSuccess(List<RewardMsgBean> msgList, boolean isLoadMore) {
        // Fewer than the 10 requested rows means there is no further page: 4 results end loading,
        // while 10 leave it open.
        if (isLoadMore) {
            mAdapter.addData(msgList);
            if (msgList.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // The spinner stops at once, and all rows are replaced with the new page.
            srlRewardMsg.finishRefresh(0);
            mAdapter.setNewData(msgList);
            if (msgList.size() < 10) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getRewardMsgFail(String msg, boolean isLoadMore) {
        // After the message is shown, only the loading state is settled and the list is left as it
        // was.
        ToastUtil.showShort(RewardMsgActivity.this, msg);
        if (isLoadMore) {
            mAdapter.loadMoreComplete();
        } else {
            srlRewardMsg.finishRefresh(0);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, RewardQADetailActivity.class);
        // The detail screen receives the fixed rewardState 2 and the clicked bean's offerRewardId.
        intent.putExtra("rewardState",2);
        intent.putExtra("rewardId",mAdapter.getData().get(position).getOfferRewardId());
        startActivity(intent);
    }
}
