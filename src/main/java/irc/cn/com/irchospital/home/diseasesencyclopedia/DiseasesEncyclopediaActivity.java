/*
 * Shows the disease encyclopedia as a four-column grid of icons under a full-width header that
 * holds a banner. initView builds the adapter, the grid and the header. initData then starts the
 * banner and disease requests through two presenters, whose replies write into that header and
 * adapter. Tapping a disease opens its detail page with its tag id and name, the search menu item
 * opens content search, and onDestroy detaches both presenters.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.common.banner.BannerContract;
import irc.cn.com.irchospital.home.common.banner.BannerPresenter;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;
import irc.cn.com.irchospital.home.search.SearchContentActivity;

import java.util.List;

public class DiseasesEncyclopediaActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BannerContract.IBannerView, DiseaseContract.IDiseaseView {

    private RecyclerView rvDiseasesEncyclopedia;
    private DiseasesEncyclopediaAdapter mAdapter;
    private DiseasesEHeader diseasesEHeader;
    private BannerPresenter bannerPresenter;
    private DiseasePresenter diseasePresenter;


    /**
     * Adds nothing to the base class; the setup for this screen lives in the hook methods
     * overridden below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        // Keeps content below the status bar, adjusts the layout when the keyboard opens, and uses
        // a white status bar with dark icons.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both presenters take this activity as their view, and their replies arrive through
        // getBannerSuccess and getDiseaseSuccess or their failure methods.
        bannerPresenter = new BannerPresenter(this);
        bannerPresenter.getData();

        diseasePresenter = new DiseasePresenter(this);
        diseasePresenter.getData();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_diseases_encyclopedia);
        initToolBar("疾病百科");
    }

    @Override
    protected void initView() {
        super.initView();
        rvDiseasesEncyclopedia = findViewById(R.id.rv_diseases_encyclopedia);
        mAdapter = new DiseasesEncyclopediaAdapter(R.layout.item_disease_encyclopedia);
        rvDiseasesEncyclopedia.setAdapter(mAdapter);
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");

        // setHeaderView makes the header adapter position 0, so the span lookup below gives that
        // position all four columns. For example, with 9 diseases at positions 1 to 9, each takes
        // one span, which fills rows of 4, 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvDiseasesEncyclopedia.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第一个占4个按钮的宽度
                if (position == 0) {
                    return 4;
                }
                return 1;
            }
        });
        rvDiseasesEncyclopedia.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The child adapter position counts the header, so position 0 gets no offset. Each
                // disease cell gets 4dp on both sides and 12dp on top, which leaves 8dp between
                // neighbouring cells.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0)
                    return;
                int leftRight = DensityUtils.dp2px(getApplicationContext(), 4);
                int bottom = DensityUtils.dp2px(getApplicationContext(), 12);

                outRect.set(leftRight, bottom, leftRight, 0);
            }
        });

        diseasesEHeader = new DiseasesEHeader(this);
        // The header is added to the adapter here, after the span lookup and decoration that both
        // expect it at position 0.
        mAdapter.setHeaderView(diseasesEHeader.getHeaderView());
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent i = new Intent(this, DiseaseDetailActivity.class);
        // The click position is used directly as an index into getData(), so it has to refer to
        // the disease list without the header.
        i.putExtra("diseaseId", mAdapter.getData().get(position).getTagId());
        i.putExtra("diseaseName", mAdapter.getData().get(position).getIllness());
        startActivity(i);
    }

    @Override
    public void getBannerSuccess(List<BannerBean> list) {
        diseasesEHeader.updateData(list);
    }

    /**
     * A banner failure is ignored, and the header keeps an empty banner.
     */
    @Override
    public void getBannerFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters drop their references to this activity, so requests still in flight
        // cannot call back into a destroyed screen.
        bannerPresenter.destroyView();
        diseasePresenter.destroyView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchContentActivity.class));
        }

        // Every selection is reported as handled, but only the search item starts anything.
        return true;
    }

    @Override
    public void getDiseaseSuccess(List<DiseaseBean> list) {
        // setNewData replaces the whole list instead of appending, so the grid shows only the
        // latest reply.
        mAdapter.setNewData(list);
    }

    @Override
    public void getDiseaseFail(String msg) {
        // The failure text from the network layer is shown to the user as it is.
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}
