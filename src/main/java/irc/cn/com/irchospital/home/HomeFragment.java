/*
 * Shows the home screen: a header with a search hint, disease tags and a banner, above a
 * two-column staggered feed of community content loaded ten rows at a time. When the fragment
 * loads it starts a pull-to-refresh, which reaches onRefresh and fetches page 1. Scrolling to the
 * end reaches onLoadMoreRequested, which fetches the next page. The shared page counter is reset
 * on refresh, advanced before each load-more request and stepped back when a load-more fails, so a
 * retry asks for the same page. Tapping a feed item opens a screen chosen by the item's info type.
 */
package irc.cn.com.irchospital.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.TestOldCommunityActivity;
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.bean.DiseaseTagResp;
import irc.cn.com.irchospital.home.bean.HomeResp;
import irc.cn.com.irchospital.home.common.banner.BannerBean;
import irc.cn.com.irchospital.home.header.HomeHeaderView;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's load-more and item-click listener and as the refresh layout's
 * refresh listener, so all feed paging and navigation run through this class.
 */
public class HomeFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * One-based index of the last feed page requested; only getDataFromServer changes it.
     */
    private int page = 1;
    private CommunityContentAdapter mAdapter;
    private RecyclerView rvContent;
    private SmartRefreshLayout srlHome;

    // 头布局
    private HomeHeaderView headerView;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView(View view) {
        initContentView(view);
        view.findViewById(R.id.iv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TestOldCommunityActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // autoRefresh shows the refresh animation and calls the listener set in initContentView,
        // so the first load takes the same path as a manual pull; srlHome must already be set by
        // initView.
        srlHome.autoRefresh();
        // Disease tags are only requested for a logged-in user, while the banner is always
        // requested.
        if(isLogin()) {
            getDiseaseTags();
        }
        getHomeBanner();
    }

    private void initContentView(View view) {
        // 下拉刷新控件
        srlHome = view.findViewById(R.id.srl_home);
        srlHome.setOnRefreshListener(this);

        // 列表控件
        rvContent = view.findViewById(R.id.rv_content);
        // Two columns laid out vertically, so items of different heights form a waterfall.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        mAdapter = new CommunityContentAdapter(new ArrayList<>());
        // Ties load-more to rvContent; reaching the footer makes the adapter call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvContent);
        mAdapter.setOnItemClickListener(this);
        rvContent.setAdapter(mAdapter);
        // 分割线，用于瀑布流控件留白
        StaggeredGridItemDecoration decoration = new StaggeredGridItemDecoration(mContext);
        rvContent.addItemDecoration(decoration);

        // 头布局加载
        initHeader();
    }

    private void initHeader() {
        headerView = new HomeHeaderView(mContext);
        // The header gets the parent's fragment manager rather than this fragment's child manager.
        headerView.setFragmentManager(getParentFragmentManager());
        // The header is the adapter's header view, so it scrolls together with the feed.
        mAdapter.setHeaderView(headerView.getHeadeView());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    private void getDataFromServer(boolean loadMore){
        JSONObject object = new JSONObject();
        try {
            // Refresh always restarts at page 1; after two successful load-mores the counter goes
            // 1, 2, 3.
            if (!loadMore) {
                page = 1;
            } else {
                page++;
            }
            object.put("page", page);
            // Each page asks for ten rows.
            object.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_HOME_RECOMMENT, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String contents) {
                BaseResp<HomeResp> baseResp = new Gson().fromJson(contents, new TypeToken<BaseResp<HomeResp>>(){}.getType());
                // loadMore is captured from the enclosing call, so the callback can tell a refresh
                // from a load-more.
                if(!loadMore) {
                    // 下拉刷新
                    srlHome.finishRefresh(0);
                    // 搜索提示
                    if(baseResp != null && baseResp.getData() != null) {
                        headerView.updateSearchHint(baseResp.getData().getSearch());
                        mAdapter.setNewData(baseResp.getData().getCommunityBeans());
                    }
                } else {
                    // 上拉加载
                    if(baseResp != null && baseResp.getData() != null) {
                        // Appends the new page after the items already shown.
                        mAdapter.addData(baseResp.getData().getCommunityBeans());
                    }
                    // An empty page ends load-more; otherwise the footer would ask for the next page again.
                    if (baseResp == null || baseResp.getData() == null || baseResp.getData().getCommunityBeans() == null
                            || baseResp.getData().getCommunityBeans().isEmpty()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        // Hides the loading footer and lets the adapter request the next page
                        // again on further scrolling.
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String throwable) {
                if (!loadMore) {
                    // Marks the refresh as failed; page was already set to 1, so the next pull
                    // starts over.
                    srlHome.finishRefresh(false);
                } else {
                    // Undoes the increment so the next attempt asks for the same page. For
                    // example, a failed request for page 3 leaves the counter at 2, and the retry
                    // asks for 3 again rather than skipping to 4.
                    page--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 获取疾病标签
     */
    public void getDiseaseTags(){
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOT_DISEASE_TAGS, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String contents) {
                BaseResp<DiseaseTagResp> baseResp = new Gson().fromJson(contents, new TypeToken<BaseResp<DiseaseTagResp>>(){}.getType());
                // The returned illness list replaces the tags shown in the header.
                headerView.updateDiseaseTag(baseResp.getData().getIllnessList());
            }

            @Override
            public void onError(String throwable) {

            }
        });
    }

    public void getHomeBanner(){
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOME_BANNER, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String contents) {
                BaseResp<List<BannerBean>> baseResp = new Gson().fromJson(contents, new TypeToken<BaseResp<List<BannerBean>>>(){}.getType());
                // The parsed banner list is passed directly to the header.
                headerView.updateBanner(baseResp.getData());
            }

            @Override
            public void onError(String throwable) {

            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The info type of the tapped item picks the screen to open; an unknown type does nothing.
        String type = mAdapter.getData().get(position).getInfoType();
        if("audio".equals(type)) {
            Intent intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if("video".equals(type)) {
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if("article".equals(type)) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if("notecard".equals(type)) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        } else if("poster".equals(type)) {
            // Poster items carry a URL instead of a content id and open in the web view titled as
            // an ad.
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "广告");
            intent.putExtra("url", mAdapter.getData().get(position).getUrl());
            startActivity(intent);
        }

    }
}
