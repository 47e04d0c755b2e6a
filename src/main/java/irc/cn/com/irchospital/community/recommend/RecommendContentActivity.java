/*
 * Shows a tabbed screen of two RecommendContentFragment pages, created with indexes 0 and 1 and
 * titled in the same order. The pages sit inside a view pager that the tab layout follows.
 */
package irc.cn.com.irchospital.community.recommend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendContentActivity extends BaseActivity {
    @BindView(R.id.tab_recommend)
    TabLayout tabRecommend;
    @BindView(R.id.vp_recommend)
    ViewPager vpRecommend;

    private List<Fragment> fragments;
    private TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_recommend_content);
        initToolBar("精选推荐");
    }

    @Override
    protected void initView() {
        super.initView();
        // 创建要加载的fragment
        fragments = new ArrayList<>();
        fragments.add(RecommendContentFragment.newInstance(0));
        fragments.add(RecommendContentFragment.newInstance(1));
        // 初始化Fragment适配器
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        // 设置分类标题
        List<String> titles = new ArrayList<>();
        // Titles are matched to fragments by position, so adding a page needs a title at the same
        // index.
        titles.add("推荐");
        titles.add("最新");
        adapter.setTitles(titles);
        // 关联适配器
        vpRecommend.setAdapter(adapter);
        //viewpager设置加载页面数
        vpRecommend.setOffscreenPageLimit(fragments.size() - 1);
        // The tabs are built from the pager's adapter, so the titles must be set on it before this
        // call.
        tabRecommend.setupWithViewPager(vpRecommend);
    }
}
