/*
 * Shows the user's reward questions as three swipeable pages under tabs. initData builds three
 * MyRewardFragment pages with type codes 1, 2 and 3, and gives them titles in the same order. It
 * hands the pages to a TabFragmentAdapter, sets that adapter on the pager, and then links the tab
 * strip to the pager.
 */
package irc.cn.com.irchospital.me.reward;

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

public class MyRewardActivity extends BaseActivity {

    @BindView(R.id.tab_my_reward)
    TabLayout tabMyReward;
    @BindView(R.id.vp_my_reward)
    ViewPager vpMyReward;
    private List<Fragment> fragments;
    private TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_my_reward);
        initToolBar("我的悬赏");
    }

    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        fragments.add(MyRewardFragment.newInstance(1));
        fragments.add(MyRewardFragment.newInstance(2));
        fragments.add(MyRewardFragment.newInstance(3));
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        List<String> list = new ArrayList<>();
        list.add("悬赏中");
        list.add("已回复");
        list.add("已过期");
        // Titles are matched to pages by position, so this list must stay in the same order as the
        // fragments list.
        adapter.setTitles(list);
        vpMyReward.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays alive and no list is rebuilt or
        // reloaded when swiping.
        vpMyReward.setOffscreenPageLimit(fragments.size() - 1);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        tabMyReward.setupWithViewPager(vpMyReward);

    }
}
