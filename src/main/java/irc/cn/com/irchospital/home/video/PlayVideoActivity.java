/*
 * Plays one video item and shows its detail and comments. initData reads contentId from the
 * launching intent and requests the item with type "video". On success it loads the video URL and
 * the cover image into the JzvdStd player. It then builds a two-page pager with tabs, whose
 * fragments need the fetched data. initView must run before initData because initData uses the
 * player found there. Playback is released on pause, and back presses go to the player first.
 */
package irc.cn.com.irchospital.home.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.audio.ScienceDataDetailBean;
import irc.cn.com.irchospital.home.video.comment.CommentFragment;
import irc.cn.com.irchospital.home.video.detail.ContentDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放视频
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initView and used later by initData and the network callback.
     */
    private JzvdStd videoplayer;
    private int contentId;
    /**
     * Stays null until a successful response arrives. The pager is built only after it is set.
     */
    private ScienceDataDetailBean dataBean;
    private TabLayout tlTopTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_play_video);
    }

    @Override
    protected void initView() {
        super.initView();
        videoplayer = findViewById(R.id.video_palyer);
        videoplayer.backButton.setVisibility(View.VISIBLE);
        videoplayer.backButton.setImageResource(R.mipmap.back_arrow);
        videoplayer.backButton.setOnClickListener(this);
        initTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground, so playback
        // does not continue in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press (returns true), the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets a 16:9 aspect ratio on the player before the video is loaded.
        videoplayer.widthRatio = 16;
        videoplayer.heightRatio = 9;
        // Falls back to 0 when the intent has no "contentId" extra, and that 0 is still sent to
        // the server.
        contentId = getIntent().getIntExtra("contentId", 0);
        getDataFromServer();
    }

    private void initTab() {
        tlTopTab = findViewById(R.id.tl_top_tab);
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab shows a custom text view inflated from the selected-text
                // layout, carrying the tab's own title.
                TextView tabText = (TextView)LayoutInflater.from(PlayVideoActivity.this)
                        .inflate(R.layout.tab_text_selected, null);
                tabText.setText(tab.getText());
                tab.setCustomView(tabText);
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

    private void initViewpager(){
        ViewPager vpContent = findViewById(R.id.vp_content);
        List<Fragment> fragments = new ArrayList<>();
        // The fragments must be in the same order as the titles added below, because page index
        // links each tab title to its page.
        fragments.add(ContentDetailFragment.newInstance(dataBean.getDetail(),
                dataBean.getRelatedScienceContent()));
        fragments.add(CommentFragment.newInstance(dataBean.getDetail().getInfoId(), "video"));
        // With two pages the limit is 1, so both pages stay alive when the user switches tabs.
        vpContent.setOffscreenPageLimit(fragments.size()-1);

        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getSupportFragmentManager(), fragments);
        List<String> titles = new ArrayList<>();
        titles.add("详情");
        titles.add("评论");
        adapter.setTitles(titles);
        vpContent.setAdapter(adapter);

        // Called after the adapter is set, so the tabs are created from that adapter's pages and
        // titles.
        tlTopTab.setupWithViewPager(vpContent);
    }

    private void getDataFromServer() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("infoId", contentId);
            paramsJson.put("type", "video");
        } catch (JSONException e) {
            // A failure here is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        String url = APIHelper.URL_GET_SCIENCE_DETAIL;
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(url, paramsJson.toString(), new BaseRespCallback() {

            @Override
            public void onSuccess(String response) {
                // The progress dialog is dismissed on both success and error, so the screen is
                // never left blocked.
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseResp<ScienceDataDetailBean> baseResp = gson
                        .fromJson(response,
                                new TypeToken<BaseResp<ScienceDataDetailBean>>() {
                                }.getType());

                dataBean = baseResp.getData();
                // If the response has no data or no detail, nothing is set up and the pager stays
                // empty. initViewpager dereferences both values, so it must only run inside this
                // check.
                if(dataBean != null && dataBean.getDetail() != null){
                    // Uses the detail's infoUrl as the video source, with an empty title.
                    videoplayer.setUp(dataBean.getDetail().getInfoUrl(),
                            "", 0);

                    videoplayer.backButton.setVisibility(View.VISIBLE);
                    // The same loading-failed image is used both as the placeholder and as the
                    // error image for the cover.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.image_loading_failed)
                            .error(R.mipmap.image_loading_failed);
                    Glide.with(PlayVideoActivity.this)
                            .applyDefaultRequestOptions(options)
                            .load(dataBean.getDetail().getBackImg())
                            .into(videoplayer.thumbImageView);

                    initViewpager();
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The player's back button first lets the player handle back. The activity closes only if
        // the player did not.
        if (!Jzvd.backPress()) {
            finish();
        }
    }
}
