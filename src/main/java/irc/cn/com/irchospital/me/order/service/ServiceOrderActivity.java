/*
 * Lists the user's service orders, with pull-to-refresh and paged loading of older entries.
 * Refresh and load-more both go through getDataFromServer, which asks ServiceOrderPresenter for up
 * to 10 rows. When loading more, it also passes the last shown item's timestamp as a cursor. The
 * presenter returns through getServiceOrderSuccess or getServiceOrderFail with the same loadMore
 * flag. That flag decides whether the list is replaced or extended, and whether the refresh header
 * or the load-more footer is finished.
 */
package irc.cn.com.irchospital.me.order.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ServiceOrderView {

    @BindView(R.id.rv_my_order)
    RecyclerView rvMyOrder;
    @BindView(R.id.srl_my_order)
    SmartRefreshLayout srlMyOrder;

    private ServiceOrderAdapter mAdapter;

    private ServiceOrderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_service_order);
        initToolBar("服务订单");
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        rvMyOrder.addItemDecoration(new CommonDivider10(this));
        // Pulling down on the layout calls onRefresh, which fetches the first page.
        srlMyOrder.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new ServiceOrderPresenter(this);
        List<ServiceOrderBean> list = new ArrayList<>();
        mAdapter = new ServiceOrderAdapter(R.layout.item_service_order, list);
        // The adapter shows this view while its data list is empty.
        mAdapter.setEmptyView(getEmptyView());
        mAdapter.setOnLoadMoreListener(this, rvMyOrder);
        rvMyOrder.setAdapter(mAdapter);
        // Starts the first load: autoRefresh plays the refresh animation and triggers onRefresh.
        srlMyOrder.autoRefresh();
    }

    private View getEmptyView() {
        View emptyInflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivIcon = emptyInflate.findViewById(R.id.iv_icon);
        TextView tvDesc = emptyInflate.findViewById(R.id.tv_desc);
        ivIcon.setImageResource(R.mipmap.empty_page_icon_order);
        tvDesc.setText("暂无任何订单信息");
        return emptyInflate;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    private void getDataFromServer(boolean loadMore) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page size; the success handler compares against the same 10 to detect the last page.
            jsonObject.put("rows", 10);
            // With no loaded items there is no cursor, so the request falls back to the first
            // page.
            if (loadMore && mAdapter.getData().size() > 0) {
                ServiceOrderBean bean = mAdapter.getData().get(mAdapter.getData().size() - 1);
                jsonObject.put("lastTime", bean.getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getServiceOrder(jsonObject.toString(),loadMore);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void getServiceOrderSuccess(List<ServiceOrderBean> list,boolean loadMore) {
        if (loadMore) {
            mAdapter.addData(list);
            // A short page ends paging. For example, a page of 10 rows followed by a page of 3
            // gives 13 items and no further load-more requests.
            if (list.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            // A delay of zero closes the refresh header at once.
            srlMyOrder.finishRefresh(0);
            mAdapter.setNewData(list);
            // A first page under 10 rows, such as 7, means nothing older exists, so the footer is
            // ended right away.
            if (list.size() < 10) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getServiceOrderFail(String msg,boolean loadMore) {
        ToastUtil.showShort(this, msg);
        if (loadMore) {
            // Marks the footer as failed instead of ended, so a network error does not close
            // paging.
            mAdapter.loadMoreFail();
        } else {
            srlMyOrder.finishRefresh(0);
        }
    }
}
