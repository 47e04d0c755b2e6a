/*
 * Shows one content type of search results (video, article or audio, chosen by the type argument)
 * in a two-column staggered grid with pull-to-refresh and paged load-more. Every load goes through
 * getDataFromServer: a refresh or first lazy load resets to page 1, a load-more asks for the page
 * after the last one loaded, and the reply either replaces or extends the adapter's list. When the
 * by-tag query returns nothing, the shared dataEmpty flag switches the fragment into a
 * recommendation mode with a tag header and different spacing, which onRefresh undoes. Tapping a
 * card opens the screen that matches its infoType.
 */
package irc.cn.com.irchospital.home.search.medicaldata;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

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
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.bean.HomeResp;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration2;
import irc.cn.com.irchospital.home.search.result.SearchResultActivity;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalDataFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * 搜索结果中视频、文章、音频的展示Fragment
     */

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as the request's type field; the search screen passes video, article or audio.
     */
    private String dataType;
    private RecyclerView rvMedicalData;
    private CommunityContentAdapter mAdapter;
    /**
     * Once set to true, every later request goes to the recommendation URL with the
     * recommendation response shape, until the next refresh sets it back to false.
     */
    private boolean dataEmpty = false;//是否数据为空
    /**
     * Last page loaded successfully. It is reset to 1 before every non-load-more request and
     * raised only after a load-more succeeds, so a failed load-more retries the same page.
     */
    private int page = 1;
    private String keywords;
    private SmartRefreshLayout srfMedicalData;

    /**
     * Stores the new keywords and clears the inherited isDataLoaded flag without sending a
     * request; the search screen calls this on every tab and then refreshes only the visible one.
     */
    public void setNotLoadData(String keywords) {
        this.keywords = keywords;
        this.isDataLoaded = false;
    }

    /**
     * param1 becomes dataType and param2 the keywords, both read back in onCreate; without
     * arguments both stay null.
     */
    public static MedicalDataFragment newInstance(String param1, String param2) {
        MedicalDataFragment fragment = new MedicalDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataType = getArguments().getString(ARG_PARAM1);
            keywords = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Needs initView to have run, since it uses the refresh layout; autoRefresh(0) starts the
     * refresh at once, which reaches onRefresh through the listener set in initView.
     */
    public void refreshData(String keywords) {
        this.keywords = keywords;
        srfMedicalData.autoRefresh(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medical_data;
    }

    @Override
    protected void initView(View view) {
        srfMedicalData = view.findViewById(R.id.srl_medical_data);
        srfMedicalData.setOnRefreshListener(this);
        rvMedicalData = view.findViewById(R.id.rv_medical_data);
        // Two columns, scrolling vertically. The single item decoration added below sits at index
        // 0, which the empty-state swap in getDataFromServer and onRefresh rely on when they
        // remove it.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvMedicalData.setLayoutManager(manager);
        StaggeredGridItemDecoration2 itemDecoration2 = new StaggeredGridItemDecoration2(mContext);
        rvMedicalData.addItemDecoration(itemDecoration2);
        List<CommunityBean> data = new ArrayList<>();
        mAdapter = new CommunityContentAdapter(data);
        // Scrolling near the end calls onLoadMoreRequested, which asks for the next page.
        mAdapter.setOnLoadMoreListener(this, rvMedicalData);//加载更多
        mAdapter.setOnItemClickListener(this);//item点击事件
        rvMedicalData.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // The first lazy load takes the same path as a pull-down: the refresh animation, then
        // onRefresh.
        srfMedicalData.autoRefresh(0);
    }

    /**
     * loadMore false reloads from page 1 and replaces the list; loadMore true requests the next
     * page and appends it. Both dataEmpty and loadMore decide the handling again once the reply
     * arrives.
     */
    private void getDataFromServer(boolean loadMore) {
        JSONObject object = new JSONObject();
        try {
            if (!loadMore)
                page = 1;
            // Ten rows per page; the size-under-10 checks below treat any shorter page as the last
            // one.
            object.put("rows", 10);
            object.put("page", loadMore ? page + 1 : page); // page is the last page loaded
            object.put("type", dataType);
            object.put("infoTag", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = APIHelper.URL_GET_MEDICAL_DATA_BY_TAG;
        //没有匹配数据时改为请求推荐内容
        if (dataEmpty)
            url = APIHelper.URL_HOME_RECOMMENT;
        // The fragment's own toString() is passed as the request tag.
        NetworkUtils.getInstance().get(url, object.toString(), this.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                List<CommunityBean> data = new ArrayList<>();
                // The reply is parsed in the shape of the URL dataEmpty selects: HomeResp for
                // recommendations, MedicalDataByKeywordsBean for the by-tag search.
                if (dataEmpty) {
                    BaseResp<HomeResp> baseResp2 = gson.fromJson(response, new TypeToken<BaseResp<HomeResp>>() {
                    }.getType());
                    data = baseResp2.getData().getCommunityBeans();
                } else {
                    BaseResp<MedicalDataByKeywordsBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<MedicalDataByKeywordsBean>>() {
                    }.getType());
                    data = baseResp.getData().getInfo();
                    // This branch runs at most once per refresh, because only onRefresh sets
                    // dataEmpty back to false.
                    // It swaps the grid spacing, adds the tag header and asks again for
                    // recommendations, so the empty list itself is never shown.
                    if (data.size() == 0) {
                        // This check also runs for load-more pages, so an empty later page
                        // switches the list to recommendations as well.
                        dataEmpty = true;
                        // Stops the refresh spinner now; the follow-up request below stops it
                        // again through its own non-load-more path.
                        srfMedicalData.finishRefresh(0);
                        // Replaces the decoration at index 0, the only one added by initView or
                        // onRefresh, with the spacing used in recommendation mode.
                        rvMedicalData.removeItemDecoration(rvMedicalData.getItemDecorationAt(0));
                        StaggeredGridItemDecoration itemDecoration = new StaggeredGridItemDecoration(mContext);
                        rvMedicalData.addItemDecoration(itemDecoration);//修改间隔点样式

                        //数据为空则添加空数据头部，并展示相关疾病标签
                        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_medical_data_null, rvMedicalData, false);
                        // The header is built fresh each time this branch runs, and onRefresh
                        // removes it again.
                        TagContainerLayout layout = headerView.findViewById(R.id.tg_hot_search);
                        List<String> tags = new ArrayList<>();
                        // One tag per illness, in response order; an empty illnessList leaves a
                        // header with no tags.
                        for (int i = 0; i < baseResp.getData().getIllnessList().size(); i++) {
                            tags.add(baseResp.getData().getIllnessList().get(i).getIllness());
                        }
                        layout.setTags(tags);
                        layout.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                // Opens a new search screen with the tapped illness as its
                                // keywords extra.
                                Intent intent = new Intent(mContext, SearchResultActivity.class);
                                intent.putExtra("keywords", text);
                                startActivity(intent);
                            }

                            @Override
                            public void onTagLongClick(int position, String text) {

                            }

                            @Override
                            public void onSelectedTagDrag(int position, String text) {

                            }

                            @Override
                            public void onTagCrossClick(int position) {

                            }
                        });
                        mAdapter.setHeaderView(headerView);
                        // Repeats the request in recommendation mode from page 1; returning here
                        // keeps the empty result out of the adapter.
                        getDataFromServer(false);
                        return;
                    }
                }
                // Example: after a refresh page is 1, so a load-more asks for page 2 and on
                // success sets page to 2, and the next asks for 3. A page of 7 rows ends
                // load-more, while a page of 10 leaves it open.
                if (loadMore) {
                    page++;
                    mAdapter.addData(data);
                    if (data.size() < 10)
                        mAdapter.loadMoreEnd();
                    else
                        mAdapter.loadMoreComplete();
                } else {
                    // The new list replaces the old one; a first page under 10 rows turns
                    // load-more off straight away.
                    srfMedicalData.finishRefresh(0);
                    mAdapter.setNewData(data);
                    if (data.size() < 10)
                        mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(String error) {
                // A failed load-more shows the adapter's failed state and leaves page unchanged; a
                // failed refresh only stops the spinner and keeps the old list.
                if (loadMore) {
                    mAdapter.loadMoreFail();
                } else {
                    srfMedicalData.finishRefresh(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on infoType: audio and video pass only contentId, article and notecard share
        // the article screen told apart by contentType, and poster opens its url in a web view
        // titled 广告. Any other type does nothing.
        String infoType = mAdapter.getData().get(position).getInfoType();
        Intent intent;
        if ("audio".equals(infoType)) {
            intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("video".equals(infoType)) {
            intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("article".equals(infoType)) {
            intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if ("notecard".equals(infoType)) {
            intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        } else if ("poster".equals(mAdapter.getData().get(position).getInfoType())) {
            intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "广告");
            intent.putExtra("url", mAdapter.getData().get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Leaves recommendation mode first by clearing the flag, dropping the tag header and
        // restoring the normal spacing at decoration index 0, so the request below goes back to
        // the by-tag URL.
        if (dataEmpty) {
            dataEmpty = false;
            mAdapter.removeAllHeaderView();
            rvMedicalData.removeItemDecoration(rvMedicalData.getItemDecorationAt(0));
            rvMedicalData.addItemDecoration(new StaggeredGridItemDecoration2(mContext));
        }
        getDataFromServer(false);
    }
}
