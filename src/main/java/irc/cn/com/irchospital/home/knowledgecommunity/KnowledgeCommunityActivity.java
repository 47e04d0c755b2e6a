/*
 * Screen with a horizontal row of disease tags, two tabs of question lists and a pull-to-refresh
 * wrapper. A SingleTagPresenter loads the tags and handles follow requests, and it reports back
 * through the ISingleTagView callbacks. Tapping a tag posts a follow request, and the returned
 * list replaces the row. A pull calls the visible KnowledgeCommunityFragment, which reports start
 * and end back through OnRefreshListner to drive this screen's spinner. The search menu item is
 * shown only while the app bar is collapsed.
 */
package irc.cn.com.irchospital.home.knowledgecommunity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import irc.cn.com.irchospital.home.knowledgecommunity.askq.AskQuestionActivity;
import irc.cn.com.irchospital.home.search.SearchContentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeCommunityActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, SingleTagContract.ISingleTagView, BaseQuickAdapter.OnItemClickListener, KnowledgeCommunityFragment.OnRefreshListner {
    private SmartRefreshLayout srlDoctorSaidLife; //上下拉刷新
    private ViewPager vpDoctorSaidLife; //动态列表
    private TabLayout tlTopTab;


    private AppBarLayout ablDoctorSaidLife;

    /**
     * Set in onCreateOptionsMenu; null until the menu has been created.
     */
    private Menu menu;
    private SingleTagAdapter singleTagAdapter;
    private SingleTagPresenter tagPresenter;
    private RecyclerView rvSingleTag;
    private ImageView ivMore;
    private ImageView ivAskQ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagPresenter = new SingleTagPresenter(this);
        // The results land in singleTagAdapter, so the adapter that initView builds must exist
        // before the presenter reports back.
        tagPresenter.getData(null);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)

                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        // The search box in the layout opens search directly; the menu item does the same once the
        // bar collapses.
        this.findViewById(R.id.ll_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KnowledgeCommunityActivity.this, SearchContentActivity.class);
                startActivity(intent);
            }
        });
        initAppBarLayout();

        //初始化推荐
        initSingleTag();
        // initTab must run before initViewpager, because initViewpager calls setupWithViewPager on
        // tlTopTab.
        initTab();
        initViewpager();
        //上下拉刷新
        srlDoctorSaidLife = (SmartRefreshLayout) findViewById(R.id.srl_doctor_said_life);
        // A pull reaches onRefresh below, which reloads only the tab that is showing.
        srlDoctorSaidLife.setOnRefreshListener(this);

        ivAskQ = (ImageView) findViewById(R.id.iv_ask_q);
        ivAskQ.setOnClickListener(this);

    }

    private void initAppBarLayout() {
        ablDoctorSaidLife = (AppBarLayout) this.findViewById(R.id.abl_docotor_said_life);
        ablDoctorSaidLife.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only EXPANDED and COLLAPSED change the menu; other states leave it as it was.
                if (state == State.EXPANDED) {
                    //展开状态
                    showMenu(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    showMenu(true);
                }
            }
        });
    }

    private void initTab() {
        tlTopTab = (TabLayout) findViewById(R.id.tl_top_tab);
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab shows a TextView inflated from tab_text_selected with the tab's
                // own text.
                TextView textView = (TextView) LayoutInflater.from(KnowledgeCommunityActivity.this).inflate(R.layout.tab_text_selected, null);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view puts the tab back to its default look.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initSingleTag() {
        ivMore = (ImageView) this.findViewById(R.id.iv_more_tag);
        ivMore.setOnClickListener(this);
        rvSingleTag = (RecyclerView) this.findViewById(R.id.rv_single_tag);
        rvSingleTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSingleTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first tag gets an 8 dp left gap and every later tag gets 4 dp, so the row
                // starts a little further from the edge.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DensityUtils.dp2px(KnowledgeCommunityActivity.this.getApplicationContext(), 8);
                } else {
                    outRect.left = DensityUtils.dp2px(KnowledgeCommunityActivity.this.getApplicationContext(), 4);
                }
            }
        });
        singleTagAdapter = new SingleTagAdapter(R.layout.item_single_tag);
        singleTagAdapter.setOnItemClickListener(this);
        rvSingleTag.setAdapter(singleTagAdapter);
    }

    private void initViewpager() {
        vpDoctorSaidLife = (ViewPager) findViewById(R.id.vp_doctor_said_life); //动态列表

        // Titles follow the fragment order: index 0 asks for "popular" and index 1 for "latest".
        String[] array = new String[]{"知识广场", "最新"};
        ArrayList<String> titles = new ArrayList<String>(Arrays.asList(array));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(KnowledgeCommunityFragment.newInstance(0));
        fragments.add(KnowledgeCommunityFragment.newInstance(1));

        // With two fragments the limit is 1, so the page that is not showing is kept.
        vpDoctorSaidLife.setOffscreenPageLimit(fragments.size() - 1);
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        vpDoctorSaidLife.setAdapter(adapter);
        tlTopTab.setupWithViewPager(vpDoctorSaidLife);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_knowledge_community);
        initToolBar("知识社区");
    }

    private void showMenu(boolean show) {
        // The app bar can change state before the options menu exists, so a null menu is skipped.
        if (menu == null)
            return;
        if (show) {
            // Item 0 is taken to be the search item from menu_search.
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Starts hidden to match the expanded app bar.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            Intent intent = new Intent(KnowledgeCommunityActivity.this, SearchContentActivity.class);
            startActivity(intent);
            return true;
        }
        return true;
    }


    /**
     * 上下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Casts whatever the adapter's getItem returns for the current page; false means reload
        // from page 1.
        KnowledgeCommunityFragment fragment = (KnowledgeCommunityFragment) ((TabFragmentPageAdapter) vpDoctorSaidLife.getAdapter()).getItem(vpDoctorSaidLife.getCurrentItem());
        fragment.getDataFromServer(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ask_q) {
            startActivity(new Intent(this, AskQuestionActivity.class));
        } else if (v.getId() == R.id.iv_more_tag) {
            Intent intent = new Intent(this, DiseaseListActivity.class);
            // Type 0 is passed to DiseaseListActivity as the "type" extra.
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void getSingleTagSuccess(List<DiseaseTag> tagList) {

        // Replaces the whole tag list shown in the row.
        singleTagAdapter.setNewData(tagList);
    }

    @Override
    public void getSingleTagFail(String string) {
        ToastUtil.showShort(this, string);
    }


    @Override
    public void getFollowSuccess(List<DiseaseTag> tagList) {
        // Closes the dialog opened in getFollow before showing the result.
        dismissProgressDialog();
        ToastUtil.showShort(this, "关注成功");
        singleTagAdapter.setNewData(tagList);
    }

    @Override
    public void getFollowFail(String errorMsg) {
        dismissProgressDialog();
        ToastUtil.showShort(this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        tagPresenter.destroyView();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        getFollow(position);
    }

    private void getFollow(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The position comes from the click on the tag row, so it indexes the adapter's
            // current data.
            jsonObject.put("dataId", ((DiseaseTag) singleTagAdapter.getData().get(position)).getTagId());
            jsonObject.put("dataType", "illness");
            // If no uid is stored, an empty string is sent.
            jsonObject.put("uid", SPUtil.getString(this, "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog stays up until getFollowSuccess or getFollowFail dismisses it.
        showProgressDialog("正在关注...");
        tagPresenter.getFollow(jsonObject.toString());
    }

    @Override
    public void startRefresh() {
        // Called by a fragment as a non-load-more fetch begins; a delay of 0 starts the spinner at
        // once.
        srlDoctorSaidLife.autoRefresh(0);
    }

    @Override
    public void finishRefresh() {
        // Called by a fragment when that fetch succeeds or fails.
        srlDoctorSaidLife.finishRefresh(0);
    }
}
