/*
 * Hosts three CouponsFragment pages in a view pager with a tab strip, one page per coupon status.
 * Each page is created with status 0, 1 or 2 in the same order as the three tab titles, so a
 * page's position, title and status filter line up.
 */
package irc.cn.com.irchospital.me.coupons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentAdapter;
import irc.cn.com.irchospital.common.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tl_coupons)
    TabLayout tlCoupons;
    @BindView(R.id.vp_coupons)
    MyViewPager vpCoupons;

    private TabFragmentAdapter adapter;
    private List<Fragment> fragments;
    private CouponsFragment fragment1;
    private CouponsFragment fragment2;
    private CouponsFragment fragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_my_coupons);
        initToolBar("我的优惠券");
    }

    @Override
    protected void initView() {
        super.initView();
        fragments = new ArrayList<>();
        // Each fragment sends its status as the "status" filter; reordering these without the
        // titles would label pages wrongly.
        fragment1 = CouponsFragment.newInstance(0);
        fragment2 = CouponsFragment.newInstance(1);
        fragment3 = CouponsFragment.newInstance(2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        List<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        vpCoupons.setAdapter(adapter);
        // With three pages the limit becomes 2, so every page stays attached whichever tab is
        // selected.
        vpCoupons.setOffscreenPageLimit(fragments.size() - 1);
        // Passing false means the tabs are not rebuilt when the adapter's data changes; the tab
        // labels are read from the adapter's page titles when the tabs are created.
        tlCoupons.setupWithViewPager(vpCoupons,false);
        tlCoupons.addOnTabSelectedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
