/*
 * Shows search results for a keyword in five tabs: an all tab, a discussion tab and three
 * MedicalDataFragment pages for video, article and audio, under a search box preset from the
 * keywords intent extra. Pressing the search icon hands the box text to every tab page but reloads
 * only the visible one. Selecting a tab swaps in a highlighted custom label, and the clear icon
 * shows only while the box has text. The all tab calls back through OnFragmentTransaction to set
 * the discussion keywords or to switch tabs.
 */
package irc.cn.com.irchospital.home.search.result;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion.DiscussionFragment;
import irc.cn.com.irchospital.home.search.medicaldata.MedicalDataFragment;
import irc.cn.com.irchospital.home.search.result.fragment.SearchResultAllFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements SearchResultAllFragment.OnFragmentTransaction, TextWatcher {

    private TabLayout tlTopTab;
    private EditText etTopSearchview;
    private ViewPager vpContent;
    private String keywords;
    private List<Fragment> fragments;//tab显示的fragment
    private ImageView ivClear;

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
    protected void initView() {
        super.initView();
        etTopSearchview = findViewById(R.id.et_top_seachview);
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up all five pages from the adapter by position; the casts assume the order
                // built in initViewpager.
                KeyBoardUtils.dismissSoftKeyboard(SearchResultActivity.this);
                TabFragmentPageAdapter viewPagerAdapter = (TabFragmentPageAdapter) vpContent.getAdapter();
                Fragment item = viewPagerAdapter.getItem(vpContent.getCurrentItem());
                SearchResultAllFragment allFragment = (SearchResultAllFragment) viewPagerAdapter.getItem(0);//全部
                DiscussionFragment discuFragment = (DiscussionFragment) viewPagerAdapter.getItem(1);//讨论
                MedicalDataFragment videoFragment = (MedicalDataFragment) viewPagerAdapter.getItem(2);//视频
                MedicalDataFragment artcleFragment = (MedicalDataFragment) viewPagerAdapter.getItem(3);//文章
                MedicalDataFragment audioFragment = (MedicalDataFragment) viewPagerAdapter.getItem(4);//音频
                // Every page gets the new text without loading; only the page now shown is
                // refreshed, picked by its type.
                allFragment.setNotLoadData(etTopSearchview.getText().toString());
                discuFragment.setNotLoadData(etTopSearchview.getText().toString());
                videoFragment.setNotLoadData(etTopSearchview.getText().toString());
                artcleFragment.setNotLoadData(etTopSearchview.getText().toString());
                audioFragment.setNotLoadData(etTopSearchview.getText().toString());
                if (item instanceof SearchResultAllFragment) {
                    ((SearchResultAllFragment) item).refreshData(etTopSearchview.getText().toString());
                } else if (item instanceof DiscussionFragment) {
                    ((DiscussionFragment) item).refreshData(etTopSearchview.getText().toString());
                } else if (item instanceof MedicalDataFragment) {
                    ((MedicalDataFragment) item).refreshData(etTopSearchview.getText().toString());
                }
            }
        });
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires onTextChanged, which hides this icon.
                etTopSearchview.setText("");
            }
        });
        // The listener is added before setText, so preset keywords already show the clear icon.
        // initTab runs before initViewpager because the latter links tlTopTab to the pager.
        etTopSearchview.addTextChangedListener(this);
        keywords = getIntent().getStringExtra("keywords");
        etTopSearchview.setText(keywords);
        initTab();
        initViewpager();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_search_result2);
        initToolBar("搜索结果");
    }

    private void initTab() {
        tlTopTab = findViewById(R.id.tl_top_tab);
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets an inflated label coloured #15A5FE showing the tab's text;
                // unselecting clears it, so the tab falls back to its default view.
                TextView textView = (TextView) LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.tab_text_selected, null);
                textView.setTextColor(Color.parseColor("#15A5FE"));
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

    private void initViewpager() {
        vpContent = findViewById(R.id.vp_content);
        List<String> list = new ArrayList<>(Arrays.asList("全部", "讨论", "视频", "文章", "音频"));
        fragments = new ArrayList<>();
        fragments.add(SearchResultAllFragment.newInstance(keywords));
        fragments.add(DiscussionFragment.newInstance(keywords));
        fragments.add(MedicalDataFragment.newInstance("video", keywords));
        fragments.add(MedicalDataFragment.newInstance("article", keywords));
        fragments.add(MedicalDataFragment.newInstance("audio", keywords));
        // With five pages a limit of 4 keeps every page retained, whichever tab is shown.
        vpContent.setOffscreenPageLimit(fragments.size() - 1);
        TabFragmentPageAdapter pageAdapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragments);
        pageAdapter.setTitles(list);
        vpContent.setAdapter(pageAdapter);
        tlTopTab.setupWithViewPager(vpContent);
    }

    /**
     * Called by the all tab to pass an illness name to the discussion page at index 1.
     */
    @Override
    public void updateIllness(String illness) {
        ((DiscussionFragment) fragments.get(1)).setKeywords(illness);
    }

    @Override
    public void switchFragment(int position) {
        // Selecting the tab also moves the linked pager to that page.
        tlTopTab.selectTab(tlTopTab.getTabAt(position), true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear icon only while the box holds at least one character.
        if (s.length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
