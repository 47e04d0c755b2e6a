/*
 * Shows the coupon list for a single status, with pull-to-refresh and load-more. A refresh or
 * load-more request builds the query in getDataFromServer and hands it to MyCouponsPresenter,
 * which calls back through the MyCouponsView methods. Refresh results replace the adapter data and
 * load-more results are appended. The status comes from the argument given to newInstance, and the
 * last item's timestamp serves as the cursor for the next page.
 */
package irc.cn.com.irchospital.me.coupons;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import irc.cn.com.irchospital.me.coupons.detail.CouponDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, the row click handler, the refresh listener and the load-more
 * listener all at once.
 */
public class CouponsFragment extends BaseFragment2 implements MyCouponsView,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;
    @BindView(R.id.srl_coupon)
    SmartRefreshLayout srlCoupon;

    /**
     * Status filter read from the arguments in onCreate and sent as "status"; stays 0 if no
     * arguments were set.
     */
    private int state;
    private CouPonAdapter adapter;
    private List<CouponBean> items;

    Unbinder unbinder;
    private MyCouponsPresenter presenter;

    public static CouponsFragment newInstance(int param1) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state  = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        rvCoupons.setLayoutManager(new LinearLayoutManager(getActivity()));
        srlCoupon.setOnRefreshListener(this);
        rvCoupons.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 10 dp gap above every row, including the first.
                outRect.set(0,DensityUtils.dp2px(mContext,10),0,0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new MyCouponsPresenter(this);
        items = new ArrayList<>();
        // The adapter starts on the empty items list; refresh results later replace its data
        // through setNewData.
        adapter = new CouPonAdapter(R.layout.item_coupon, items);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvCoupons);
        rvCoupons.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starting the refresh animation calls onRefresh, which requests the first page.
        srlCoupon.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter drops its view reference before the views are unbound, so a response that
        // arrives later no longer calls back into this fragment.
        presenter.destroyView();
        unbinder.unbind();
    }

    /**
     * Requests pages of 10 rows. On load-more the timestamp of the last loaded item is sent as
     * "lastTime"; with an empty list none is sent, so the request matches a first-page query.
     */
    private void getDataFromServer(boolean loadMore) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", state);
            object.put("rows", 10);
            if (loadMore && adapter.getData().size() != 0) {
                object.put("lastTime", adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getCounponList(object.toString(), loadMore);
    }

    @Override
    public void getCouponListSuccess(List<CouponBean> couponBeans, boolean loadMore) {
        // Load-more appends and then ends paging when fewer than 2 items came back: 0 or 1 items
        // ends it, while 2 or more leaves it open. A refresh stops the indicator at once and
        // replaces all rows.
        if (loadMore) {
            adapter.addData(couponBeans);
            if (couponBeans.size() < 2) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            srlCoupon.finishRefresh(0);
            adapter.setNewData(couponBeans);
        }
    }

    @Override
    public void getCouponListFail(String message, boolean loadMore) {
        // Handles both refresh and load-more failures. The refresh indicator is stopped, and a
        // failed load-more is marked as failed so it can be requested again.
        srlCoupon.finishRefresh(0);
        if (loadMore) {
            adapter.loadMoreFail();
        }
        ToastUtil.showShort(mContext,message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent =new Intent(mContext, CouponDetailActivity.class);
        // The row is looked up in this fragment's own adapter by position, and its id is passed as
        // "couponId".
        intent.putExtra("couponId",this.adapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

}
