/*
 * Shows a paged list of discount services and opens the detail screen for a tapped item. initData
 * creates a ServicePresenter and an empty ServiceAdapter, then requests the first page. Scrolling
 * to the end triggers onLoadMoreRequested, which requests the next page keyed by the timestamp of
 * the last loaded item. Results come back through the ServiceView callbacks, which replace or
 * append the list and tell the adapter whether more pages may exist.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.me.analysisservices.ServiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyServiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ServiceView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_buy_service)
    RecyclerView rvBuyService;
    private ServiceAdapter adapter;
    private ServicePresenter presenter;
    /**
     * Passed in by the caller, default 1, and forwarded unchanged to ServiceDetailActivity.
     */
    private int from = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_buy_service);
        initToolBar("优惠服务");
    }

    @Override
    protected void initView() {
        super.initView();
        rvBuyService.setLayoutManager(new LinearLayoutManager(this));
        rvBuyService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 10dp gap above every item, converted to pixels for the current screen
                // density.
                outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 10), 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        from = getIntent().getIntExtra("from", 1);
        presenter = new ServicePresenter(this);

        List<ServiceBean> list = new ArrayList<>();
        adapter = new ServiceAdapter(R.layout.item_buy_service, list);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvBuyService);
        rvBuyService.setAdapter(adapter);

        // loadMore false makes the response replace the adapter's data rather than append to it.
        getDataFromService(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // position indexes this.adapter's data; the adapter parameter shadows the field, which is
        // why the explicit this is needed.
        intent.putExtra("serviceId", this.adapter.getData().get(position).getId());
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    public void getDiscountServiceSuccess(List<ServiceBean> serviceBeanList, boolean loadMore) {
        // A page shorter than the requested 10 rows means nothing is left. For example, a
        // load-more returning 4 items appends them and calls loadMoreEnd, while one returning 10
        // items calls loadMoreComplete so another page can be requested.
        if (loadMore) {
            adapter.addData(serviceBeanList);
            if (serviceBeanList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // On a first load only a short page ends paging; a full page of 10 leaves load-more
            // enabled.
            adapter.setNewData(serviceBeanList);
            if (serviceBeanList.size() < 10) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getDiscountServiceFail(String error, boolean loadMore) {
        adapter.loadMoreFail();
        ToastUtil.showShort(this, error);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromService(true);
    }

    private void getDataFromService(boolean loadMore) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rows", 10);
            // lastTime is the timestamp of the last item shown. It is added only when loading more
            // and the list is non-empty, so an empty list sends a first-page request body, but the
            // result is still reported with loadMore true.
            if (loadMore && adapter.getData().size() > 0) {
                jsonObject.put("lastTime", adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getDiscountService(jsonObject.toString(), loadMore);
    }
}
