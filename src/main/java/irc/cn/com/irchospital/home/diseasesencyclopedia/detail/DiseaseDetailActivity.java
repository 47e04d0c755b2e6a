/*
 * Shows one disease's detail screen: it reads the disease id and name from the launching Intent
 * and builds five tab pages in a ViewPager linked to a TabLayout. The pages are an intro, a
 * discussion list and three media lists. DiseaseIntroFragment reports the name, alias and follow
 * flag back through updateUI, which fills the header and seeds isFollow. Tapping the follow button
 * runs getFollow, which posts a request and flips isFollow locally only on success. isFollow is
 * shared by updateUI, getFollow and its callback, and stays 0 until updateUI first runs.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion.DiscussionFragment;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.intro.DiseaseIntroFragment;
import irc.cn.com.irchospital.home.search.SearchContentActivity;
import irc.cn.com.irchospital.home.search.medicaldata.MedicalDataFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病详情
 */
public class DiseaseDetailActivity extends BaseActivity implements DiseaseIntroFragment.OnFragmentInteractionListener {
    /**
     * Defaults to 0 when the Intent has no "diseaseId" extra; it is handed to the intro page and
     * sent as dataId in the follow request.
     */
    private int diseaseId;//疾病id
    private String diseaseName;//病名
    private TabLayout tlTopTab;
    private ViewPager vpContent;
    private TextView tvFocus;//关注按钮
    private TextView tvAlias;//别名
    private TextView tvDiseasename;//病名
    /**
     * 1 means followed and any other value is treated as not followed; it is set by updateUI and
     * flipped after a successful follow request.
     */
    private int isFollow;//是否关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_disease_detail);
        initToolBar("疾病");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // These extras must be read before initViewpager, because the tab fragments are created
        // with diseaseId and diseaseName as arguments.
        diseaseId = getIntent().getIntExtra("diseaseId", 0);
        diseaseName = getIntent().getStringExtra("diseaseName");
        tvDiseasename = findViewById(R.id.tv_disease_name);
        tvFocus = findViewById(R.id.tv_focus);
        tvAlias = findViewById(R.id.tv_alias);
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFollow();
            }
        });
        // initTab must run first because initViewpager links the ViewPager to tlTopTab, which
        // initTab looks up.
        initTab();
        initViewpager();
    }

    /**
     * 初始化顶部tab
     */
    private void initTab() {
        tlTopTab = findViewById(R.id.tl_top_tab);
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets an inflated text view in the highlight color in place of
                // its default label, with the tab's own text copied over.
                TextView titleView = (TextView) LayoutInflater.from(DiseaseDetailActivity.this).inflate(R.layout.tab_text_selected, null);
                titleView.setTextColor(Color.parseColor("#15A5FE"));
                titleView.setText(tab.getText());
                tab.setCustomView(titleView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view brings back the default label, so only one tab is
                // highlighted at a time.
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
        vpContent = findViewById(R.id.vp_content);
        // The titles are listed in the same order as the fragments added below: intro, discussion,
        // then the video, article and audio lists.
        String[] tabTitleArray = new String[]{"简介", "讨论", "视频", "文章", "音频"};
        List<String> tabTitleList = new ArrayList<>(Arrays.asList(tabTitleArray));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(DiseaseIntroFragment.newInstance(diseaseId));
        fragmentList.add(DiscussionFragment.newInstance(diseaseName));
        fragmentList.add(MedicalDataFragment.newInstance("video", diseaseName));
        fragmentList.add(MedicalDataFragment.newInstance("article", diseaseName));
        fragmentList.add(MedicalDataFragment.newInstance("audio", diseaseName));
        // With five pages the limit is 4, so every page stays alive while the user switches tabs
        // instead of being rebuilt.
        vpContent.setOffscreenPageLimit(fragmentList.size() - 1);
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        adapter.setTitles(tabTitleList);
        vpContent.setAdapter(adapter);
        // The tabs are created here from the adapter, after the selection listener was added in
        // initTab, so that listener styles them.
        tlTopTab.setupWithViewPager(vpContent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            Intent intent = new Intent(DiseaseDetailActivity.this, SearchContentActivity.class);
            startActivity(intent);
        }
        // Returns true for every item, so any menu item counts as handled, not only the search
        // action.
        return true;
    }

    @Override
    public void updateUI(String diseaseName, String illnessAlias, int isFollow) {
        this.isFollow = isFollow;
        if (diseaseName != null) {
            tvDiseasename.setText(diseaseName);
        }
        if (illnessAlias != null && illnessAlias.length() > 0) {
            tvAlias.setVisibility(View.VISIBLE);
            tvAlias.setText(illnessAlias);
        } else {
            tvAlias.setVisibility(View.GONE);
        }
        // Same button styling as in the success callback of getFollow, so both paths show the
        // state the same way.
        if (isFollow == 1) {
            tvFocus.setBackgroundResource(R.drawable.attention_btn_bg_u);
            tvFocus.setText("已关注");
        } else {
            tvFocus.setBackgroundResource(R.drawable.attention_btn_bg);
            tvFocus.setText("关注");
        }
    }

    /**
     * 关注或取消关注当前疾病
     */
    public void getFollow() {
        // The body is the same whether following or unfollowing; only the current isFollow value
        // decides the dialog and toast wording.
        JSONObject json = new JSONObject();
        try {
            json.put("dataId", diseaseId);
            json.put("dataType", "illness");
            json.put("isIndex", 1);
            json.put("uid", getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog text follows the state before the request is sent.
        if (isFollow == 1) {
            showProgressDialog("正在取消关注...");
        } else {
            showProgressDialog("正在关注...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, json.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The toast is chosen from the old state before the flip. For example, with
                // isFollow 1 it shows "取消成功", then isFollow becomes 0 and the button reads "关注".
                if (isFollow == 1) {
                    ToastUtil.showShort(getApplicationContext(), "取消成功");
                } else {
                    ToastUtil.showShort(getApplicationContext(), "关注成功，我们将为您推送更多相关内容");
                }
                // Any value other than 1 flips to 1, so a state of 0 or 2 both become followed.
                isFollow = isFollow == 1 ? 0 : 1;
                if (isFollow == 1) {
                    tvFocus.setBackgroundResource(R.drawable.attention_btn_bg_u);
                    tvFocus.setText("已关注");
                } else {
                    tvFocus.setBackgroundResource(R.drawable.attention_btn_bg);
                    tvFocus.setText("关注");
                }
            }

            @Override
            public void onError(String msg) {
                // On failure isFollow and the button stay unchanged; the dialog is closed and the
                // server message is shown.
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), msg);
            }
        });
    }
}
