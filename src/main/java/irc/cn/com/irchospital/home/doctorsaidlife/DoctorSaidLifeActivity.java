/*
 * Hosts a content section picked by the intent extra "type": 1 for 医说生活, 2 for 微讲堂, 3 for 健康FM.
 * initData uses the type to choose the toolbar title and tab titles, then builds one ViewPager
 * page per tab. It also asks SingleTagPresenter for a horizontal strip of disease tags, and
 * tapping a tag sends a follow request. Pull-to-refresh is passed on to the page currently shown.
 * The pages can also drive the refresh header through startRefresh and finishRefresh, so a page's
 * first load goes through autoRefresh and comes back to onRefresh. The search menu item is shown
 * only while the app bar is collapsed.
 */
package irc.cn.com.irchospital.home.doctorsaidlife;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.view.AppBarStateChangeListener;
import irc.cn.com.irchospital.common.view.tag.SingleTagAdapter;
import irc.cn.com.irchospital.home.bean.DiseaseTag;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;
import irc.cn.com.irchospital.home.common.singletag.SingleTagContract;
import irc.cn.com.irchospital.home.common.singletag.SingleTagPresenter;
import irc.cn.com.irchospital.home.healthfm.HelpSleepGroupFragment;
import irc.cn.com.irchospital.home.search.SearchContentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 医说生活
 */
public class DoctorSaidLifeActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener,
        SingleTagContract.ISingleTagView, BaseQuickAdapter.OnItemClickListener, irc.cn.com.irchospital.home.common.callback.OnRefreshListener {

    /**
     * Overwritten in initData from the intent. Default 1 when the extra is absent.
     */
    private int type = 1;
    private SmartRefreshLayout srlDoctorSaidLife;
    private AppBarLayout ablDoctorSaidLife;
    private TabLayout tlTopTab;
    private ViewPager vpDoctorSaidLife;
    private ConstraintLayout clSingleTag;
    private RecyclerView rvSingleTag;

    private String[] tabTitles;
    private SingleTagAdapter singleTagAdapter;
    private SingleTagPresenter singleTagPresenter;
    //菜单
    private Menu menu;
    private ImageView ivMore;

    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_said_life);
    }

    @Override
    protected void initView() {
        super.initView();

        // The search box in the expanded header opens the same search screen as the collapsed menu
        // item.
        findViewById(R.id.ll_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorSaidLifeActivity.this, SearchContentActivity.class);
                startActivity(i);
            }
        });

        ablDoctorSaidLife = findViewById(R.id.abl_docotor_said_life);
        // The search action appears in the toolbar only once the header with the search box has
        // scrolled away. Intermediate app bar states leave the menu as it is.
        ablDoctorSaidLife.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    showMenu(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    showMenu(true);
                }
            }
        });

        srlDoctorSaidLife = findViewById(R.id.srl_doctor_said_life);
        srlDoctorSaidLife.setOnRefreshListener(this);

        initSingleTag();

        initTab();



    }


    private void initTab() {
        tlTopTab = findViewById(R.id.tl_top_tab);
        // A selected tab gets a custom view inflated from tab_text_selected holding the tab's
        // text. Unselecting removes it so the tab falls back to its default look.
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                TextView textView = (TextView) LayoutInflater.from(DoctorSaidLifeActivity.this)
                        .inflate(R.layout.tab_text_selected, null);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager() {
        vpDoctorSaidLife = findViewById(R.id.vp_doctor_said_life);

        // Relies on initView having run first, since tlTopTab and clSingleTag are assigned there
        // and are used below.
        List<String> titles = new ArrayList<>(Arrays.asList(tabTitles));

        List<Fragment> fragments = new ArrayList<>();

        // For 医说生活, each title maps to a subType: 推荐 to 1, 名医说 to 2, and any other title (生活攻略) to
        // 3. The page list therefore stays in the same order as the titles.
        if (type == 1) {//医说生活
            for (int i = 0; i < titles.size(); i++) {
                if ("推荐".equals(titles.get(i))) {//推荐
                    fragments.add(DoctorSaidLifeFragment.newInstance(1, 1));
                } else if ("名医说".equals(titles.get(i))) {
                    fragments.add(DoctorSaidLifeFragment.newInstance(1, 2));
                } else {
                    fragments.add(DoctorSaidLifeFragment.newInstance(1, 3));
                }
            }
        } else if (type == 2) { // 微讲堂
            // The activity's type 2 maps to the page type 3, and the else branch maps 健康FM to page
            // type 2, following DoctorSaidLifeFragment's own numbering.
            fragments.add(DoctorSaidLifeFragment.newInstance(3, 1));
        } else { // 健康FM
            fragments.add(DoctorSaidLifeFragment.newInstance(2, 1));
            // This second page pairs with the 助眠专区 title set for type 3. It is not a
            // DoctorSaidLifeFragment, so refresh reaches it through refreshData instead.
            fragments.add(HelpSleepGroupFragment.newInstance("1", "1"));//助眠专区
        }

        // Keeps every other page alive. For example, three tabs give a limit of 2, so switching
        // tabs does not recreate pages.
        vpDoctorSaidLife.setOffscreenPageLimit(fragments.size() - 1);
        TabFragmentPageAdapter tabFragmentPageAdapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragments);
        tabFragmentPageAdapter.setTitles(titles);
        vpDoctorSaidLife.setAdapter(tabFragmentPageAdapter);

        // setupWithViewPager builds the tabs from the adapter titles. The listener from initTab
        // then styles the selected tab.
        tlTopTab.setupWithViewPager(vpDoctorSaidLife);

        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag strip applies to content pages only, so it is hidden on the sleep-aid
                // page and shown again on any other tab.
                if ("助眠专区".equals(tab.getText())) {
                    clSingleTag.setVisibility(View.GONE);
                } else {
                    clSingleTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 1);

        // Each branch sets both the toolbar title and the tab titles. initViewpager must run after
        // this because it reads tabTitles and type.
        if (type == 1) {
            initToolBar("医说生活");
            tabTitles = new String[]{"推荐", "名医说", "生活攻略"};
        } else if (type == 2) {
            initToolBar("微讲堂");
            tabTitles = new String[]{"推荐"};
        } else if (type == 3) {
            initToolBar("健康FM");
            tabTitles = new String[]{"推荐", "助眠专区"};
        }

        initViewpager();

        singleTagPresenter = new SingleTagPresenter(this);
        // Loads the tag strip. Results come back through getSingleTagSuccess or getSingleTagFail.
        singleTagPresenter.getData(null);

    }

    /**
     * 初始化单标签item
     */
    private void initSingleTag() {
        clSingleTag = findViewById(R.id.cl_single_tag);
        ivMore = findViewById(R.id.iv_more_tag);
        ivMore.setOnClickListener(this);
        rvSingleTag = findViewById(R.id.rv_single_tag);
        rvSingleTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSingleTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example: the first tag is inset 8dp from the left edge, and each later tag is
                // spaced 4dp from the previous one.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DensityUtils.dp2px(getApplicationContext(), 8);
                } else {
                    outRect.left = DensityUtils.dp2px(getApplicationContext(), 4);
                }
            }

        });
        singleTagAdapter = new SingleTagAdapter(R.layout.item_single_tag);
        singleTagAdapter.setOnItemClickListener(this);
        rvSingleTag.setAdapter(singleTagAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so showMenu can toggle the item later. Until this runs, menu is null and showMenu
        // does nothing.
        this.menu = menu;
        // 加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Hidden at first because the app bar starts expanded and the header already shows a
        // search box.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 这里的id是menu文件中item节点的id
        switch (item.getItemId()) {

            case R.id.action_search:
                startActivity(new Intent(this, SearchContentActivity.class));
                break;
        }
        return true;
    }

    /**
     * 设置menu文件中的item是否显示
     */
    private void showMenu(boolean isShow) {
        // App bar state changes can arrive before the options menu exists.
        if (menu == null) return;
        if (isShow) {
            menu.getItem(0).setVisible(true);

        } else {
            menu.getItem(0).setVisible(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        singleTagPresenter.destroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh applies only to the visible page. Each page type reports completion back through
        // finishRefresh.
        int currentItem = vpDoctorSaidLife.getCurrentItem();
        Fragment item = ((TabFragmentPageAdapter) vpDoctorSaidLife.getAdapter()).getItem(currentItem);
        if (item instanceof DoctorSaidLifeFragment) {
            ((DoctorSaidLifeFragment) item).updateData();
        } else if (item instanceof HelpSleepGroupFragment) {
            ((HelpSleepGroupFragment) item).refreshData();
        }
    }

    @Override
    public void startRefresh() {
        // isDestroy comes from BaseActivity and stops late calls from pages from touching the
        // refresh layout after the activity is gone.
        if (isDestroy)
            return;

        srlDoctorSaidLife.autoRefresh();
    }

    @Override
    public void finishRefresh() {
        if (isDestroy)
            return;

        // A delay of 0 closes the refresh header immediately.
        srlDoctorSaidLife.finishRefresh(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_more_tag) {
            Intent intent = new Intent(this, DiseaseListActivity.class);
            // Opens the full disease list with type 0.
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void getSingleTagSuccess(List<DiseaseTag> data) {
        singleTagAdapter.setNewData(data);
    }

    //关注成功
    @Override
    public void getFollowSuccess(List<DiseaseTag> data) {
        // The follow call returns the updated tag list, which replaces the strip's contents.
        ToastUtil.showShort(this, "关注成功");
        singleTagAdapter.setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 关注
        JSONObject object = new JSONObject();
        try {
            // The request body uses the tapped tag's id with dataType "illness" and the uid stored
            // in SharedPreferences. A missing uid falls back to an empty string.
            object.put("dataId", singleTagAdapter.getData().get(position).getTagId());
            object.put("dataType", "illness");
            object.put("uid", SPUtil.getString(this, "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        singleTagPresenter.getFollow(object.toString());
    }

    @Override
    public void getSingleTagFail(String errorInfo) {

    }

    @Override
    public void getFollowFail(String errorInfo) {

    }
}
