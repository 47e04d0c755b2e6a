/*
 * Runs a search screen that slides up from the bottom and offers three sources of search terms:
 * hot disease tags from the server, the current user's search history stored in Realm, and live
 * suggestions fetched as the user types. While the box holds text, the group with tags and history
 * is hidden and the suggestion list is shown; clearing the text reverses this. Tapping a tag, a
 * suggestion or a history entry opens the search results screen or a disease detail screen. Tags
 * and suggestions are saved to history first, and the history list is reloaded from Realm in
 * onResume. The page field moves the hot-tag requests through the server's tag pages and wraps
 * back to the first.
 */
package irc.cn.com.irchospital.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.search.SearchRecordBean;
import irc.cn.com.irchospital.home.bean.DiseaseTag;
import irc.cn.com.irchospital.home.bean.DiseaseTagResp;
import irc.cn.com.irchospital.home.bottomsheet.SearchHistoryAdapter;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;
import irc.cn.com.irchospital.home.search.result.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchContentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    private SearchHistoryAdapter historyAdapter;
    private SearchRelativeAdapter searchRelativeAdapter;
    private EditText etSearchview;
    private ImageView ivClear;
    /**
     * One-based page number for the next hot-tag request. It changes only in getHotTags' success
     * callback, where it is either advanced or reset to 1.
     */
    private int page = 1;
    /**
     * Group holding the hot-tag and history section. onTextChanged and the suggestion callback
     * toggle it against rvSearchRelative.
     */
    private Group gSection1;
    private RecyclerView rvSearchRelative;
    private TagContainerLayout tgHotSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a slide-in-from-bottom entry animation, which finish reverses with the matching
        // exit animation.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_search_content);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true).statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBackView();
        initHotTags();
        initSearchRecord();
        initSearchview();
        initSearchRelative();
        // The history, tag and suggestion views are set up before this group is looked up, and
        // onTextChanged and the suggestion callback both use this field.
        gSection1 = findViewById(R.id.g_section_1);
    }

    private void initSearchRecord() {
        RecyclerView rvSearchHistory = findViewById(R.id.rv_search_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(R.layout.item_fragment_search_dialog_search_history);
        historyAdapter.setOnItemClickListener(this);
        historyAdapter.setOnItemChildClickListener(this);
        rvSearchHistory.setAdapter(historyAdapter);

        // Calls realm.delete on the whole SearchRecordBean class, which removes every stored
        // record whatever its uid. The list is then emptied directly instead of being queried
        // again.
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.delete(SearchRecordBean.class);
                realm.commitTransaction();
                realm.close();
                historyAdapter.setNewData(new ArrayList<String>());
            }
        });
        // Loads the stored history once during setup, and onResume loads it again each time the
        // screen returns.
        updateSearchRecord();
    }

    private void initHotTags() {
        tgHotSearch = findViewById(R.id.tg_hot_search);
        tgHotSearch.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The tapped tag is saved to history before the results screen opens with it as
                // the "keywords" extra.
                saveSearchRecord(text);
                Intent intent = new Intent(SearchContentActivity.this, SearchResultActivity.class);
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
        findViewById(R.id.tv_hot_search_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks for the next page of hot tags, using the current value of page.
                getHotTags();
            }
        });
    }

    private void initTopBackView(){
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSearchview(){
        etSearchview = findViewById(R.id.et_top_seachview);
        etSearchview.addTextChangedListener(this);
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this button
                // and brings back the tag and history section.
                etSearchview.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the first page of hot tags when the screen opens.
        getHotTags();
    }

    private void initSearchRelative() {
        rvSearchRelative = findViewById(R.id.rv_search_relative);
        rvSearchRelative.setLayoutManager(new LinearLayoutManager(this));
        // The suggestion adapter starts with an empty list, so its empty view shows until a
        // response replaces the data.
        List<SearchRelativeContentBean> searchRelativeContentBeanList = new ArrayList<>();
        searchRelativeAdapter = new SearchRelativeAdapter(searchRelativeContentBeanList);
        initEmptyView(searchRelativeAdapter, R.drawable.ic_empty_page_1, "暂无搜索建议");
        searchRelativeAdapter.setOnItemClickListener(this);
        rvSearchRelative.setAdapter(searchRelativeAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit slide-down animation replaces the default
        // transition.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    /**
     * Runs on every non-empty text change. Each call shows a progress dialog and sends its own
     * request. A successful response replaces the whole suggestion list, unless the text has
     * changed since the request was sent.
     */
    public void getSearchRelativeContent(final String text){
        JSONObject paramsObject = new JSONObject();
        try {
            // The parameters are sent to NetworkUtils.get as a JSON string, with the typed text
            // under "searchInfo".
            paramsObject.put("searchInfo", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在搜索，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_SEARCH_RELATIVE, paramsObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Discards stale responses. For example, a request sent for "ab" that returns
                // after the box reads "abc" is dropped, and so is one that returns after the box
                // is cleared. The progress dialog is dismissed before this check in both cases.
                if(!text.equals(etSearchview.getText().toString())){
                    return;
                }
                gSection1.setVisibility(View.GONE);
                rvSearchRelative.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                BaseResp<List<SearchRelativeContentBean>> baseResp = gson.fromJson(
                        data,
                        new TypeToken<BaseResp<List<SearchRelativeContentBean>>>(){}.getType()
                );
                // The search text is set before the new data so that convert highlights rows
                // against the text that produced them.
                searchRelativeAdapter.setSearchText(text);
                searchRelativeAdapter.setNewData(baseResp.getData());
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        });
    }

    public void getHotTags(){
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("page", page);
            // Ten rows per page, matching the 10 used in the wrap check below; changing one
            // requires changing the other.
            paramObject.put("rows", 10);
            paramObject.put("isIndex", 0);
            paramObject.put("index", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在获取...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HOT_DISEASE_TAGS, paramObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseResp<DiseaseTagResp> baseResp = gson.fromJson(data, new TypeToken<BaseResp<DiseaseTagResp>>(){}.getType());
                // start again from the first page once all tags have been shown
                if(page * 10 >= baseResp.getData().getTitleNum()){
                    // For example, with a titleNum of 25, page 1 gives 10 < 25 and moves to 2,
                    // page 2 gives 20 < 25 and moves to 3, and page 3 gives 30 >= 25 and resets to
                    // 1.
                    page = 1;
                }else{
                    page++;
                }
                // Collects the illness name of each returned item in response order. setTags then
                // replaces the tags currently shown.
                List<String> tags = new ArrayList<>();
                for(int i = 0; i < baseResp.getData().getIllnessList().size(); i++){
                    tags.add(baseResp.getData().getIllnessList().get(i).getIllness());
                }
                tgHotSearch.setTags(tags);
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the suggestion and history adapters send clicks here, and the adapter's class
        // decides which branch runs.
        if(adapter instanceof SearchRelativeAdapter){
            // The suggestion's content is saved to history in both branches, before either screen
            // opens.
            saveSearchRecord(searchRelativeAdapter.getData().get(position).getInfoContent());
            // A suggestion with infoType 0 opens keyword results. Any other infoType opens the
            // disease detail screen with the suggestion's infoId and its content as the name.
            if(searchRelativeAdapter.getData().get(position).getInfoType() == 0){
                Intent intent = new Intent(SearchContentActivity.this, SearchResultActivity.class);
                intent.putExtra("keywords", searchRelativeAdapter.getData().get(position).getInfoContent());
                startActivity(intent);
            }else{
                Intent intent = new Intent(SearchContentActivity.this, DiseaseDetailActivity.class);
                intent.putExtra("diseaseId", searchRelativeAdapter.getData().get(position).getInfoId());
                intent.putExtra("diseaseName", searchRelativeAdapter.getData().get(position).getInfoContent());
                startActivity(intent);
            }
        }else if(adapter instanceof SearchHistoryAdapter){
            // A history entry is reopened without being saved again, so its stored timestamp and
            // its place in the list stay unchanged.
            Intent intent = new Intent(SearchContentActivity.this, SearchResultActivity.class);
            intent.putExtra("keywords", historyAdapter.getData().get(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history so that searches saved just before another screen opened appear on
        // return. This also runs right after the first load in initView, since onResume follows
        // onCreate.
        updateSearchRecord();
        KeyBoardUtils.dismissSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyBoardUtils.dismissSoftKeyboard(this);
    }

    /**
     * Builds a record for the current uid, with the current time in whole seconds cast to int.
     * copyToRealmOrUpdate inserts it, or overwrites a stored object with the same primary key.
     */
    private void saveSearchRecord(String record){
        Realm realm = Realm.getDefaultInstance();
        SearchRecordBean searchRecordBean = new SearchRecordBean();
        searchRecordBean.setUid(SPUtil.getString(this, "uid", ""));
        searchRecordBean.setTimestamp((int) (System.currentTimeMillis() / 1000));
        searchRecordBean.setContent(record);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(searchRecordBean);
        realm.commitTransaction();
        realm.close();
    }

    private void updateSearchRecord(){
        Realm realm = Realm.getDefaultInstance();
        // Keeps only the current uid's records, newest timestamp first.
        RealmResults<SearchRecordBean> searchRecordBeans = realm.where(SearchRecordBean.class).equalTo("uid", SPUtil.getString(this, "uid", "")).sort("timestamp", Sort.DESCENDING).findAll();
        if(searchRecordBeans != null && searchRecordBeans.size() > 0){
            // The content strings are copied into a plain list before realm.close, because
            // Realm-managed results can't be read once their instance is closed.
            List<String> history = new ArrayList<>();
            for(int i = 0; i < searchRecordBeans.size(); i++){
                history.add(searchRecordBeans.get(i).getContent());
            }
            historyAdapter.setNewData(history);
        }else{
            // With no records for this uid, the adapter receives an empty list instead of keeping
            // old entries.
            historyAdapter.setNewData(new ArrayList<String>());
        }
        realm.close();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof SearchHistoryAdapter){
            if(view.getId() == R.id.iv_delete){
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Finds the first record whose content equals the tapped text, without filtering
                // by uid, and deletes it inside a transaction. The list is then reloaded from
                // Realm.
                SearchRecordBean searchRecordBean = realm.where(SearchRecordBean.class).equalTo("content", historyAdapter.getData().get(position)).findFirst();
                searchRecordBean.deleteFromRealm();
                realm.commitTransaction();
                realm.close();
                updateSearchRecord();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change that leaves non-empty text sends a new suggestion request, one per
        // keystroke. Empty text only resets the views and sends no request.
        if(s.length() > 0){
            ivClear.setVisibility(View.VISIBLE);
            getSearchRelativeContent(s.toString());

        }else{
            ivClear.setVisibility(View.GONE);
            gSection1.setVisibility(View.VISIBLE);
            rvSearchRelative.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void jumpSearchResult(String searchInfo){

    }
}
