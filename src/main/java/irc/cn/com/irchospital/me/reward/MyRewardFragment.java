/*
 * Shows one page of the user's reward questions, filtered by the type code given to newInstance. A
 * pull-to-refresh (onRefresh) asks MyRewardPresenter for the first 10 rows and replaces the list.
 * Reaching the end of the list (onLoadMoreRequested) asks for the next 10 rows, keyed by the last
 * row's timestamp, and appends them. The presenter answers through the MyRewardView callbacks,
 * which also end the refresh or load-more state. Tapping a row opens RewardQADetailActivity with
 * the type code and the question id.
 */
package irc.cn.com.irchospital.me.reward;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment2;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.me.reward.detail.detail.RewardQADetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRewardFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, MyRewardView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.rv_my_reward)
    RecyclerView rvMyReward;
    @BindView(R.id.srl_my_reward)
    SmartRefreshLayout srlMyReward;

    /**
     * Bundle key under which newInstance stores the type code.
     */
    private static final String ARG_PARAM1 = "param1";

    private MyRewardAdapter adapter;
    /**
     * Type code 1, 2 or 3 from the hosting activity. It stays 0 if the fragment has no arguments.
     */
    private int mParam1;

    private MyRewardPresenter presenter;



    public MyRewardFragment() {

    }

    /**
     * Stores the type in the arguments so it can be read back in onCreate.
     */
    public static MyRewardFragment newInstance(int param1) {
        MyRewardFragment fragment = new MyRewardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_reward, container, false);
        // Kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has bound the views it uses.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyReward.setLayoutManager(new LinearLayoutManager(mContext));
        rvMyReward.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 5dp above it and 6dp on the left and right, with no bottom margin,
                // so the top margins space the rows apart.
                int top = DensityUtils.dp2px(mContext, 5);
                outRect.set(DensityUtils.dp2px(mContext, 6), top, DensityUtils.dp2px(mContext, 6), 0);
            }
        });
        List<MyRewardBean> list = new ArrayList<>();
        adapter = new MyRewardAdapter(R.layout.item_my_reward, list);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvMyReward);
        rvMyReward.setAdapter(adapter);
        // Refresh starts the first-page load, while the load-more listener set above on the
        // adapter starts the next-page loads.
        srlMyReward.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter has to exist before any refresh reaches getDataFromServer.
        presenter=new MyRewardPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // autoRefresh plays the refresh animation and fires onRefresh, which loads the first page.
        srlMyReward.autoRefresh();
    }

    private void getDataFromServer(boolean loadMore) {
        JSONObject paramObject=new JSONObject();
        try {
            // The page size of 10 must match the "< 10" checks in getRewardQAListSuccess, which
            // decide when paging has ended.
            paramObject.put("rows",10);
            paramObject.put("type",mParam1);
            // The lastTime cursor is only sent for load-more when rows are already shown. A
            // refresh leaves it out, so the server returns the first page.
            if (loadMore&&adapter.getData().size()>0){
                paramObject.put("lastTime",adapter.getData().get(adapter.getData().size()-1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getRewardQA(paramObject.toString(),loadMore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent(mContext, RewardQADetailActivity.class);
        intent.putExtra("rewardState",mParam1);
        // The position indexes the fragment's own adapter field, which holds the rows shown.
        intent.putExtra("rewardId",this.adapter.getData().get(position).getOfferRewardId());
        startActivity(intent);
    }

    @Override
    public void getRewardQAListSuccess(List<MyRewardBean> beanList, boolean loadMore) {
        // For example, a load-more that returns 7 rows ends paging. One that returns exactly 10
        // leaves it open, so one more, possibly empty, page may be requested.
        if (loadMore) {
            adapter.addData(beanList);
            if (beanList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // The response can arrive after onDestroyView has nulled the bound views, hence the
            // null check.
            if (srlMyReward != null) {
                srlMyReward.finishRefresh(0);
            }
            adapter.setNewData(beanList);
            // A first page shorter than 10 rows means there is nothing more to load, so load-more
            // is turned off at once.
            if (beanList.size() < 10) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getRewadQAListFail(String errorMsg, boolean loadMore) {
        ToastUtil.showShort(mContext,errorMsg);
        // A failed load-more is marked as failed so the user can retry. A failed refresh only
        // stops the spinner.
        if (loadMore){
            adapter.loadMoreFail();
        }else if (srlMyReward != null) {
            srlMyReward.finishRefresh(0);
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Detaching the view makes network replies that arrive late get dropped instead of
        // touching this fragment.
        presenter.destroyView();
    }
}
