/*
 * Runs a community content search screen with three sources of data: hot tags fetched page by page
 * from the presenter, the current user's past queries stored in Realm, and paged search results
 * shown in a CommunityAdapter list. A query typed, tapped as a tag or picked from history is saved
 * to Realm and then sent to the presenter. The presenter reports back through the
 * SearchContentView callbacks, which swap the tag and history panel for the result list and update
 * rows. Clearing the query text switches back to the tag and history panel. Like and collect taps,
 * and results returned from detail screens, change the cached beans in place and refresh only the
 * affected row.
 */
package irc.cn.com.irchospital.community.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.fragment.ShareFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.CommunityAdapter;
import irc.cn.com.irchospital.community.CommunityBean;
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.community.bean.RecommendBean;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemChildClickListener, SearchContentView, BaseQuickAdapter.OnItemClickListener, TagView.OnTagClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tg_top_tag)
    TagContainerLayout tgTopTag;
    @BindView(R.id.ll_search_record)
    LinearLayout llSearchRecord;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.nsv_tags)
    NestedScrollView nsvTags;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    private SearchHistoryAdapter searchHistoryAdapter;
    private List<String> historys;
    private CommunityAdapter adapter;
    private SearchPresenter presenter;
    /**
     * Page number for the next hot-tag request; getHotTagSuccess keeps it cycling through 1 to 4.
     */
    private int tagNum = 1;
    private List<String> hotTags;
    /**
     * Last submitted keyword, reused by onLoadMoreRequested so that later pages are fetched for
     * the same query.
     */
    private String queryText;
    /**
     * Row opened from the result list; onActivityResult uses it to know which bean to update.
     */
    private int currentPosition;
    /**
     * Request code for the video, audio and article detail screens; web pages are opened without a
     * result.
     */
    private final static int REQUEST_CODE_DETAIL = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void initView() {
        super.initView();
        initSearchView();
        initSearchResultList();
        initTopTag();
        initSearchHistory();
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(this);
    }

    private void initSearchHistory() {
        // Vertical scrolling is turned off for the history list's own layout manager.
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.appBgColor)).size(
                DensityUtils.dp2px(this, 1)).build();
        rvSearchHistory.addItemDecoration(itemDecoration);
        // The adapter keeps this same list instance, so updateSearchRecord and the clear button
        // edit it in place and then notify the adapter.
        historys = new ArrayList<>();
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, historys);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        updateSearchRecord();
    }

    private void initSearchResultList() {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.addItemDecoration(new CommonDivider(this));
        List<CommunityBean> list = new ArrayList<>();
        // Starts empty; rows arrive only through getContentSuccess.
        adapter = new CommunityAdapter(list);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        rvSearchResult.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvSearchHistory);
    }

    private void initTopTag() {
        hotTags = new ArrayList<>();
        tgTopTag.setTags(hotTags);
        tgTopTag.setOnTagClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // getTags sends its request through the presenter, so the presenter has to be created
        // before it is called.
        presenter = new SearchPresenter(this);
        getTags();
    }

    /**
     * Builds the search request: keyword, page size of 10 and, for a later page, the timestamp of
     * the last loaded row as a cursor. If loadMore is true but the list is empty, no lastTime is
     * sent. A JSONException is only printed, and the request is still sent with whatever fields
     * were added.
     */
    private void getDataFromServer(String keyword,boolean loadMore) {
        List<CommunityBean> datas = adapter.getData();
        // The keyboard is closed on every request, including load-more.
        KeyBoardUtils.dismissSoftKeyboard(this);
        JSONObject object = new JSONObject();
        try {
            object.put("params",keyword);
            object.put("rows",10);
            if (loadMore) {
                if (datas.size() > 0)
                    object.put("lastTime", datas.get(datas.size() - 1).getContentBean().getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMoreRecommend(object.toString(),loadMore);
    }

    /**
     * Stores a query for the current uid (an empty string when none is saved) with a timestamp in
     * seconds cast to int. copyToRealmOrUpdate overwrites an existing object that has the same
     * primary key instead of adding a second one.
     */
    private void saveSearchRecord(String keyword) {
        //搜索记录入库
        Realm realm = Realm.getDefaultInstance();
        SearchRecordBean recordBean = new SearchRecordBean();
        recordBean.setUid(SPUtil.getString(this, "uid", ""));
        recordBean.setTimestamp((int) (System.currentTimeMillis() / 1000));
        recordBean.setContent(keyword);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(recordBean);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Rebuilds the history list from Realm, taking only the current uid's records, newest first.
     */
    private void updateSearchRecord() {
        final Realm realm = Realm.getDefaultInstance();
        RealmResults<SearchRecordBean> results = realm.where(SearchRecordBean.class).equalTo("uid", SPUtil.getString(SearchResultActivity.this, "uid", "")).sort("timestamp", Sort.DESCENDING).findAll();
        // When there are no records, the in-memory list is left as is and only its container is
        // hidden.
        if (null != results && results.size() > 0) {
            historys.clear();
            llSearchRecord.setVisibility(View.VISIBLE);
            for (int i = 0; i < results.size(); i++) {
                historys.add(results.get(i).getContent());
            }
        } else {
            llSearchRecord.setVisibility(View.GONE);
        }
        // Each history string is copied into the list before the Realm instance is closed.
        realm.close();
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for one page of 8 hot tags, using the current tagNum as the page number.
     */
    private void getTags() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", tagNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("rows", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getHotTag(object.toString());
    }

    /**
     * A submit always starts a new first-page search. It also handles taps on tags and history
     * entries, because those call setQuery with submit set to true.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        this.queryText = query;
        //搜索内容入库，
        saveSearchRecord(query);
        getDataFromServer(query,false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Text that is empty or whitespace shows the tag and history panel again and reloads the
        // history. Any other change does nothing until the query is submitted.
        if (text.trim().length() == 0) {
            nsvTags.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.GONE);
            updateSearchRecord();
        }
        return true;
    }

    /**
     * Handles taps on child views inside a result row. position indexes the adapter's data list,
     * so each case reads that row's content bean.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommunityBean> data = adapter.getData();
        switch (view.getId()){
            case R.id.civ_avatar:
                goDoctorDetail(position);
                break;
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
                Intent intent = new Intent();
                intent.setClass(this, ShowBigImageActivity.class);
                // iv1, iv2 and iv3 map to image indexes 0, 1 and 2 of the row's image list.
                if (view.getId() == R.id.iv1) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(0));
                } else if (view.getId() == R.id.iv2) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(1));
                } else if (view.getId() == R.id.iv3) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(2));
                }
                startActivity(intent);
                break;
            case R.id.iv_share:
                shareContent(position);
                break;
            case R.id.ll_collect:
                //收藏
                RecommendBean contentBean = this.adapter.getData().get(position).getContentBean();
                JSONObject collectParam = new JSONObject();
                try {
                    collectParam.put("collectId", contentBean.getId());
                    collectParam.put("collectType", contentBean.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The requested state is the opposite of the current one (collected 1 asks for 0,
                // anything else asks for 1). The row position is passed along so that
                // addCollectSuccess can update the right bean.
                presenter.addCollect(collectParam.toString(), position, contentBean.getIsCollect() == 1 ? 0 : 1);
                break;
            case R.id.ll_like:
                //点赞
                JSONObject param = new JSONObject();
                try {
                    param.put("belongId", data.get(position).getContentBean().getId());
                    param.put("belongType", data.get(position).getContentBean().getType());
                    param.put("doctorId", data.get(position).getContentBean().getDoctorId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same toggle rule as collect: not liked (0) asks for 1, and any other value
                // asks for 0.
                if (data.get(position).getContentBean().getIsThumbUp() == 0) {
                    presenter.addThumUp(param.toString(), position, 1);
                } else {
                    presenter.addThumUp(param.toString(), position, 0);
                }
                break;
        }

    }

    private void shareContent(int position) {
        // The title, detail and url of the tapped row are handed to the share dialog.
        ShareFragment shareFragment = ShareFragment.newInstance(adapter.getData().get(position).getContentBean().getTitle(), adapter.getData().get(position).getContentBean().getDetail(), adapter.getData().get(position).getContentBean().getUrl());
        shareFragment.show(getSupportFragmentManager(), "");
    }

    private void goDoctorDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(this, DoctorDetailActivity.class);
        intent.putExtra("doctorId", adapter.getData().get(position).getContentBean().getDoctorId());
        startActivity(intent);
    }

    @Override
    public void onTagClick(int position, String text) {
        // Passing true submits the query, so the tag text is saved and searched like typed input.
        searchView.setQuery(text, true);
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

    /**
     * The request used tagNum before this increment, so pages go 1, 2, 3, 4. After page 4
     * succeeds, tagNum reaches 5 and is reset to 1. A failed request leaves tagNum unchanged, so
     * the same page is asked for again.
     */
    @Override
    public void getHotTagSuccess(List<String> tags) {
        //热门标签页码在1到4之间循环
        tagNum = tagNum + 1;
        tgTopTag.setTags(tags);
        if (tagNum == 5) {
            tagNum = 1;
        }
    }

    @Override
    public void getHotTagFaill(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void getContentSuccess(List<RecommendBean> recommendBeans, boolean loadMore) {
        // Any answer, even an empty one, switches the screen from the tag panel to the result
        // list.
        nsvTags.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.VISIBLE);
        if (null != recommendBeans && recommendBeans.size() > 0) {
            List<CommunityBean> communityBeans = new ArrayList<>();
            for (int i = 0; i < recommendBeans.size(); i++) {
                CommunityBean communityBean = new CommunityBean();
                communityBean.setItemType(recommendBeans.get(i).getType());
                communityBean.setContentBean(recommendBeans.get(i));
                communityBeans.add(communityBean);
            }
            if (loadMore) {
                // Index of the row that was last before the append; that row is refreshed after
                // the new rows are added.
                int startPosition = adapter.getData().size() - 1;
                adapter.addData(communityBeans);
                adapter.notifyItemChanged(startPosition);
                // A page with fewer than the 10 rows asked for is treated as the last one. For
                // example, 7 rows end paging, and 10 rows allow another load-more.
                if (recommendBeans.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.setNewData(communityBeans);
            }
        }else {
            if (loadMore) {
                adapter.loadMoreEnd();
            } else {
                //清空数据显示空页面
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getContentFail(String error, boolean loadMore) {
        ToastUtil.showShort(this,error);
        // Only a load-more failure changes the adapter's paging state. A failed first-page search
        // just shows the error and keeps the current list.
        if (loadMore) {
            adapter.loadMoreFail();
        }
    }

    /**
     * type is the state that was requested: 1 marks the row liked and adds one to its count, and
     * any other value unmarks it and subtracts one. Only the row at position is redrawn.
     */
    @Override
    public void addThumUpSuccess(int position, int type) {
        List<CommunityBean> data = adapter.getData();
        if (type == 1) {
            //点赞
            data.get(position).getContentBean().setIsThumbUp(1);
            data.get(position).getContentBean().setThumbNum(data.get(position).getContentBean().getThumbNum() + 1);
        } else {
            data.get(position).getContentBean().setIsThumbUp(0);
            data.get(position).getContentBean().setThumbNum(data.get(position).getContentBean().getThumbNum() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void addThumUpFail(String error) {
        ToastUtil.showShort(this,error);
    }

    @Override
    public void addCollectSuccess(int position, int collectType) {
        if (collectType == 1) {
            this.adapter.getData().get(position).getContentBean().setIsCollect(1);
            this.adapter.getData().get(position).getContentBean().setCollectNum(this.adapter.getData().get(position).getContentBean().getCollectNum() + 1);
        } else {
            this.adapter.getData().get(position).getContentBean().setIsCollect(0);
            this.adapter.getData().get(position).getContentBean().setCollectNum(this.adapter.getData().get(position).getContentBean().getCollectNum() - 1);
        }
        this.adapter.notifyItemChanged(position);
    }

    @Override
    public void addCollectFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @OnClick({R.id.iv_back, R.id.tv_clear, R.id.tv_refresh,R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                KeyBoardUtils.dismissSoftKeyboard(SearchResultActivity.this);
                finish();
                break;
            // Deletes every stored search record for all uids, then empties and hides the history
            // panel.
            case R.id.tv_clear:
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.delete(SearchRecordBean.class);
                realm.commitTransaction();
                realm.close();
                historys.clear();
                llSearchRecord.setVisibility(View.GONE);
                searchHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_refresh:
                getTags();
                break;
            case R.id.tv_search:
                // Runs the same steps as a keyboard submit, but only when the query is not empty;
                // otherwise it shows a toast.
                if (!TextUtils.isEmpty(searchView.getQuery())) {
                    queryText = searchView.getQuery().toString();
                    saveSearchRecord(queryText);
                    getDataFromServer(searchView.getQuery().toString(),false);
                } else {
                    ToastUtil.showShort(SearchResultActivity.this, "搜索内容不能为空");
                }
                break;
        }
    }

    /**
     * Shared by both adapters; the adapter's type decides whether a tap opens a result or reruns a
     * history query.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CommunityAdapter) {
            currentPosition = position;
            List<CommunityBean> data = this.adapter.getData();
            int type = data.get(position).getContentBean().getType();
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("typeId", data.get(position).getContentBean().getId());
            // Item types 1, 3 and 2 open the video, audio and article screens for a result. Type 4
            // opens the row's url in a web view without asking for a result. Any other type does
            // nothing.
            if (data.get(position).getItemType() == 1) {
                intent.setClass(this, VideoDetailActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            } else if (data.get(position).getItemType() == 3) {
                intent.setClass(this, AudioDetailActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            } else if (data.get(position).getItemType() == 2) {
                intent.setClass(this, ArticleDetailActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            } else if (data.get(position).getItemType() == 4) {
                intent.setClass(this, BaseWebViewActivity.class);
                intent.putExtra("title", data.get(position).getContentBean().getTitle());
                intent.putExtra("url", data.get(position).getContentBean().getUrl());
                startActivity(intent);
            }
        } else if (adapter instanceof SearchHistoryAdapter) {
            searchView.setQuery(historys.get(position), true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page for the last submitted keyword, using the last row's timestamp as
        // the cursor.
        getDataFromServer(queryText,true);
    }

    /**
     * Copies like and comment changes made on a detail screen back into the row at
     * currentPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            boolean isItemChanged = false;
            // Missing extras default to 0. The new like count is read from the key "thumUpNum".
            int thumbUp = data.getIntExtra("thumbUp", 0);
            int thumbUpNum = data.getIntExtra("thumUpNum", 0);
            int commentNum = data.getIntExtra("commentNum", 0);
            int oldThumbUp = adapter.getData().get(currentPosition).getContentBean().getIsThumbUp();
            int oldCommentNum = adapter.getData().get(currentPosition).getContentBean().getCommentNum();
            // The like count is replaced only when the liked state itself changed. The comment
            // count is compared on its own.
            if (thumbUp != oldThumbUp) {
                adapter.getData().get(currentPosition).getContentBean().setIsThumbUp(thumbUp);
                adapter.getData().get(currentPosition).getContentBean().setThumbNum(thumbUpNum);
                isItemChanged = true;
            }
            if (commentNum != oldCommentNum) {
                adapter.getData().get(currentPosition).getContentBean().setCommentNum(commentNum);
                isItemChanged = true;
            }
            // Only that row is redrawn, and only when one of the values actually changed.
            if (isItemChanged) {
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in initData, so the null check covers a destroy that comes
        // before it is set.
        if(null!=presenter){
            presenter.detachView();
        }
    }
}
