/*
 * Shows a pull-to-refresh list of wearing guide entries and opens a detail screen for the tapped
 * entry. Each refresh asks WearingGuidePresenter for the list. The presenter answers through the
 * WearingGuideView callbacks, which end the refresh animation and then either replace the
 * adapter's data or show a toast. The presenter is created in initView and the adapter in
 * initData, so both must exist before the first result comes back.
 */
package irc.cn.com.irchospital.me.wearingguide;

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
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.me.wearingguide.detail.WearingGuideDetailActivity;

import java.util.List;

public class WearingGuideActivity extends BaseActivity implements OnRefreshListener, WearingGuideView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created in initView and used by onRefresh, so initView must have run before any refresh
     * fires.
     */
    private WearingGuidePresenter presenter;
    private WearingGuideAdapter mAdapter;

    @BindView(R.id.rv_wearing_guide)
    RecyclerView rvWearingGuide;

    @BindView(R.id.srl_wearing_guid)
    SmartRefreshLayout srlWearingGuid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_wearing_guide);
        initToolBar("佩戴指南");
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new WearingGuidePresenter(this);
        rvWearingGuide.setLayoutManager(new LinearLayoutManager(this));
        rvWearingGuide.addItemDecoration(new CommonDivider10(this));
        srlWearingGuid.setOnRefreshListener(this);
        // autoRefresh starts the refresh animation and fires onRefresh, so the list loads on entry
        // without a pull gesture.
        srlWearingGuid.autoRefresh();
    }

    @Override
    protected void initData() {
        super.initData();

        // getWearingGuideSuccess calls setNewData on this adapter, so it has to be set before the
        // first result is delivered.
        mAdapter = new WearingGuideAdapter(R.layout.item_wearing_guide);
        mAdapter.setOnLoadMoreListener(this, rvWearingGuide);
        mAdapter.setOnItemClickListener(this);
        rvWearingGuide.setAdapter(mAdapter);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the whole list; the outcome arrives later through getWearingGuideSuccess or
        // getWearingGuideFail.
        presenter.getWearingGuideList(null);
    }

    @Override
    public void getWearingGuideSuccess(List<WearingGuideBean> list) {
        // A delay of 0 closes the refresh header at once, on success and on failure alike.
        srlWearingGuid.finishRefresh(0);
        // setNewData replaces the current list instead of appending to it, so every refresh shows
        // only the latest result.
        mAdapter.setNewData(list);
    }

    @Override
    public void getWearingGuideFail(String msg) {
        srlWearingGuid.finishRefresh(0);
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void onLoadMoreRequested() {
        // The whole list arrives in one request, so every load-more request is answered by marking
        // the end of the data.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, WearingGuideDetailActivity.class);
        // position indexes the adapter's current data, and the entry's id goes out as the
        // "videoId" extra that the detail screen reads.
        intent.putExtra("videoId", mAdapter.getData().get(position).getId());
        startActivity(intent);
    }
}
