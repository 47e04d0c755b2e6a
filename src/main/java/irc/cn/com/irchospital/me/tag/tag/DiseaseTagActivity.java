/*
 * Lets the user pick up to three disease tags and returns them to the caller as one comma-joined
 * string. Tags come from three places: a paged list of common tags, server search results for the
 * typed name within the department passed in, and a locally stored history of tags added before.
 * Every tap on a tag goes through addSelectedTag, which refuses duplicates and a fourth tag, then
 * writes the tag to Realm history and reloads the history list. Network calls go through
 * DiseasetagPresenter, which reports back through the DiseaseTagView callbacks. The save menu item
 * ends the screen with RESULT_OK and a "value" extra.
 */
package irc.cn.com.irchospital.me.tag.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.Sort;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.search.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择疾病标签页面
 */
public class DiseaseTagActivity extends BaseActivity implements DiseaseTagView, SearchView.OnQueryTextListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the chosen tags; its tag list is what the duplicate check and the three-tag limit
     * read, and what saveTag joins.
     */
    @BindView(R.id.tg_selected)
    TagContainerLayout tgSelected;// 已经选中的tag
    @BindView(R.id.ll_selected_tag)
    LinearLayout llSelectedTag;   // 已经选中的tag边上的线性布局
    @BindView(R.id.tg_commonn_tag)
    TagContainerLayout tgCommonnTag;  // 底部常用标签
    @BindView(R.id.ll_common_disease)
    LinearLayout llCommonDisease;
    /**
     * Search results, shown in place of the common tags when a search returns something.
     */
    @BindView(R.id.tg_more_tag)
    TagContainerLayout tgMoreTag;  // 搜索到的标签
    @BindView(R.id.ll_more_tag)
    LinearLayout llMoreTag;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_record)
    LinearLayout llSearchRecord;

    private DiseasetagPresenter presenter;
    /**
     * Department from the launching intent, sent with each search as dempSecondName; null if the
     * extra is absent.
     */
    private String department;
    /**
     * Page count last reported by the common-tag request; 0 until the first response arrives.
     */
    private int totalPages = 0;
    /**
     * 1-based page asked for by the next common-tag call; advanced or wrapped in
     * getCommonTagSuccess.
     */
    private int page = 1;
    /**
     * Backing list shared with searchHistoryAdapter, so it is cleared and refilled in place, each
     * time followed by notifyDataSetChanged, and never replaced.
     */
    private List<String> historys;
    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_disease_tag);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new DiseasetagPresenter(this);
        department = getIntent().getStringExtra("department");
        // A preselected value such as "a,b" is split on commas into two tags and the selected
        // panel is shown; an empty or missing extra skips this.
        String tag = getIntent().getStringExtra("selectedTag");
        if (tag != null && tag.length() > 0) {
            llSelectedTag.setVisibility(View.VISIBLE);
            String pTags[];
            pTags = tag.split(",");
            tgSelected.setTags(pTags);
        }
        initToolBar("选择疾病标签");
        // Loads the first page of common tags on entry.
        getCommentTag();
        // Back navigation hides the keyboard and finishes without calling setResult.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.dismissSoftKeyboard(DiseaseTagActivity.this);
                finish();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        // Styles the text field inside the SearchView; the null check covers a layout in which
        // that id is not found.
        TextView search = (TextView) searchView.findViewById(R.id.search_src_text);
        if (search != null) {
            search.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            search.setTextColor(getResources().getColor(R.color.colorTextDarkGray));
            search.setHintTextColor(getResources().getColor(R.color.colorTextGray));
        }
        searchView.setOnQueryTextListener(this);
        // Starting state: selected panel hidden, common tags shown, search results hidden.
        llSelectedTag.setVisibility(View.GONE);
        llCommonDisease.setVisibility(View.VISIBLE);
        llMoreTag.setVisibility(View.GONE);
        // Tapping a search result adds it as a selected tag; the other callbacks do nothing.
        tgMoreTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                addSelectedTag(text);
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

        tgSelected.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            // Only the cross on a selected tag does anything here, removing that tag.
            @Override
            public void onTagCrossClick(int position) {
                tgSelected.removeTag(position);
                // Removing the last selected tag hides the whole selected panel.
                if (tgSelected.getTags().size() == 0) {
                    llSelectedTag.setVisibility(View.GONE);
                }
            }
        });
        // Common tags are added on tap the same way as search results.
        tgCommonnTag.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                addSelectedTag(text);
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
        initSearchHistory();
    }

    /**
     * 通过搜索获取数据
     *
     * @param name
     */
    private void getDataFromServer(String name) {
        // Builds the search body with the department and, only when a query is given, illnessName,
        // e.g. {"dempSecondName":"Cardiology","illnessName":"fever"}, and passes it on as a JSON
        // string.
        JSONObject params = new JSONObject();
        try {
            params.put("dempSecondName", department);
            if (name != null) {
                params.put("illnessName", name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMoreTag(params.toString());
    }

    /**
     * 获取常用标签的接口
     */
    private void getCommentTag() {
        // Asks for ten common tags on the current page; page only moves when a non-empty response
        // arrives, so a failed call asks for the same page on the next refresh.
        JSONObject params = new JSONObject();
        try {
            params.put("rows", 10);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getCommonTag(params.toString());
    }

    @Override
    public void getMoreTagSuccess(List<String> tagList) {
        // Old results are cleared first; a non-empty list swaps the common tags for the results,
        // while an empty list brings the common tags back and shows a not-found toast.
        tgMoreTag.removeAllTags();
        if (tagList.size() > 0) {
            llCommonDisease.setVisibility(View.GONE);
            llMoreTag.setVisibility(View.VISIBLE);
            tgMoreTag.setTags(tagList);
        } else {
            llCommonDisease.setVisibility(View.VISIBLE);
            llMoreTag.setVisibility(View.GONE);
            ToastUtil.showShort(DiseaseTagActivity.this, "未搜索到指定标签");
        }
    }

    @Override
    public void getMoreTagFail(String e) {
        ToastUtil.showShort(DiseaseTagActivity.this, e);
    }

    @Override
    public void getCommonTagSuccess(List<String> tageList, int totalCount) {
        // Stores the server's page count, then moves page on and wraps to 1 after the last: with 3
        // pages, refreshes ask for 1, 2, 3, 1 and so on. An empty list leaves page and the shown
        // tags as they were.
        totalPages = totalCount;
        if (tageList != null && tageList.size() > 0) {
            tgCommonnTag.removeAllTags();
            tgCommonnTag.setTags(tageList);
            if (page == totalPages) {
                page = 1;
            } else {
                page++;
            }
        } else {
            ToastUtil.showShort(DiseaseTagActivity.this, "没有更多标签了！");
        }
    }

    @Override
    public void getCommonTagFail(String e) {
        ToastUtil.showShort(DiseaseTagActivity.this, e);
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * 添加选中的标签
     *
     * @param tagName
     */
    private void addSelectedTag(String tagName) {
        // The duplicate check runs before the limit, so picking a tag already chosen shows the
        // duplicate message even with three chosen; a new fourth tag gets the limit message.
        if (!tgSelected.getTags().contains(tagName)) {
            if (tgSelected.getTags().size() >= 3) {
                ToastUtil.showShort(DiseaseTagActivity.this, "最多添加3个标签");
                return;
            }
            llSelectedTag.setVisibility(View.VISIBLE);
            tgSelected.addTag(tagName);
            //保存搜索记录
            saveSearchRecord(tagName);
        } else {
            ToastUtil.showShort(DiseaseTagActivity.this, "不能添加重复标签！");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_choose_tag, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every item still goes on to the superclass.
        if (item.getItemId() == R.id.action_save) {
            saveTag();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String name) {
        // Search runs only on submit, not on each keystroke; returning false leaves SearchView's
        // own submit handling in place.
        getDataFromServer(name);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the query drops the last results and shows the common tags again.
        if (TextUtils.isEmpty(newText)) {
            tgMoreTag.removeAllTags();
            llMoreTag.setVisibility(View.GONE);
            llCommonDisease.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * 保存已经选中的标签
     */
    private void saveTag() {
        // Joins the chosen tags with commas and cuts the trailing one: [a, b] gives "a,b," and
        // then "a,b". The size check keeps substring away from an empty string.
        if (tgSelected.getTags().size() > 0) {
            KeyBoardUtils.dismissSoftKeyboard(DiseaseTagActivity.this);
            List<String> selectedTag = tgSelected.getTags();
            String selectedTagValue = "";
            for (int i = 0; i < selectedTag.size(); i++) {
                selectedTagValue += selectedTag.get(i) + ",";
            }
            selectedTagValue = selectedTagValue.substring(0, selectedTagValue.length() - 1);
            Intent intent = new Intent();
            intent.putExtra("value", selectedTagValue);
            // Hands the joined string back to the caller under the "value" extra.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showShort(DiseaseTagActivity.this, "您还没有选择标签！");
        }
    }

    /**
     * 初始化搜索记录
     */
    private void initSearchHistory() {
        // The history list does not scroll by itself; entries are split by a 1dp divider in the
        // app background colour.
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(DiseaseTagActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(DiseaseTagActivity.this);
        builder.color(getResources().getColor(R.color.appBgColor)).size(DensityUtils.dp2px(DiseaseTagActivity.this, 1));
        rvSearchHistory.addItemDecoration(builder.build());
        historys = new ArrayList<String>();
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, historys);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        updateSearchRecord();
    }

    /**
     * 更新搜索记录
     */
    private void updateSearchRecord() {
        // Reads this user's history, newest first, matched on the uid stored in SPUtil.
        Realm realm = Realm.getDefaultInstance();
        List<DiseaseTagRecordBean> realmList = realm.where(DiseaseTagRecordBean.class).equalTo("uid", SPUtil.getString(DiseaseTagActivity.this, "uid", "")).sort("timestamp", Sort.DESCENDING).findAll();
        if (realmList != null && realmList.size() > 0) {
            // The list is cleared only when records exist; with none, the history panel is hidden
            // and historys keeps its old contents.
            historys.clear();
            llSearchRecord.setVisibility(View.VISIBLE);
            for (int i = 0; i < realmList.size(); i++) {
                historys.add(realmList.get(i).getContent());
            }
        } else {
            llSearchRecord.setVisibility(View.GONE);
        }
        // The content strings are copied into historys before the Realm instance is closed, since
        // query results cannot be read after closing.
        realm.close();
        searchHistoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_refresh, R.id.tv_clear})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_refresh) {
            // Refresh fetches the next page of common tags, as tracked by page.
            getCommentTag();
        } else if (v.getId() == R.id.tv_clear) {
            // Clear deletes every stored history record in one write transaction, then empties the
            // on-screen list to match.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.delete(DiseaseTagRecordBean.class);
            realm.commitTransaction();
            realm.close();
            historys.clear();
            llSearchRecord.setVisibility(View.GONE);
            searchHistoryAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 保存当前搜素记录
     */
    private void saveSearchRecord(String searchString) {
        // Because content is the primary key, copyToRealmOrUpdate overwrites an existing record
        // for the same tag and refreshes its timestamp, in seconds, so it moves to the top of the
        // newest-first history.
        Realm realm = Realm.getDefaultInstance();
        DiseaseTagRecordBean tagRecordBean = new DiseaseTagRecordBean();
        tagRecordBean.setUid(getUid());
        tagRecordBean.setTimestamp((int) (System.currentTimeMillis() / 1000));
        tagRecordBean.setContent(searchString);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(tagRecordBean);
        realm.commitTransaction();
        realm.close();
        // Reloads the history so a new or moved entry shows at once.
        updateSearchRecord();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picking a history entry takes the same add path, so it is checked for duplicates and the
        // limit and its record is saved again.
        addSelectedTag(historys.get(position));
    }
}
