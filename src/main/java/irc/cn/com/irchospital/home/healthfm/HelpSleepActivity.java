/*
 * Shows the audio items of one sleep group in a two-column grid, with pull-to-refresh and paged
 * load-more, and opens PlayAudioActivity for a tapped item. The group id and toolbar title come
 * from the starting Intent as "groupId" and "groupTitle". initData then starts an immediate
 * refresh, which reaches onRefresh and so getDataFromServer(false). Refresh and load-more both go
 * through getDataFromServer, which asks for 10 rows per page and uses the page field to remember
 * the last page that loaded.
 */
package irc.cn.com.irchospital.home.healthfm;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSleepActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Last page that loaded. Refresh resets it to 1, and a load-more advances it only after
     * succeeding, so a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Tag id sent with every request. It is 0 when the Intent has no "groupId".
     */
    private int groupId;
    private SmartRefreshLayout srfHelpSleep;
    private RecyclerView rvHelpSleep;
    private HelpSleepAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initWhiteImmersionBar();
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getIntExtra("groupId", 0);
        initToolBar(getIntent().getStringExtra("groupTitle"));
        // This uses srfHelpSleep, so initView must have run before initData. The zero delay starts
        // the refresh at once, which calls onRefresh.
        srfHelpSleep.autoRefresh(0);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_help_sleep);
    }

    @Override
    protected void initView() {
        super.initView();
        srfHelpSleep = findViewById(R.id.srl_help_sleep);
        srfHelpSleep.setOnRefreshListener(this);
        rvHelpSleep = findViewById(R.id.rv_help_sleep);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvHelpSleep.setLayoutManager(gridLayoutManager);
        rvHelpSleep.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gap of 6dp. Rows below the first are spaced by this gap, and it also sets the
                // outer and inner column margins.
                int mGap = DensityUtils.dp2px(getApplicationContext(), 6);
                int spanCount = 2;//2列

                int position = parent.getChildAdapterPosition(view);
                // Worked layout with mGap = 6dp: the left column gets 6dp on its left and 3dp on
                // its right, and the right column gets 3dp on its left and 6dp on its right. This
                // leaves 6dp at both outer edges and 3 + 3 = 6dp between the columns. The first
                // row gets 12dp on top, and the later rows get 6dp.
                if (position == 0) {//第一行的第一列
                    outRect.set(mGap, DensityUtils.dp2px(getApplicationContext(), 12), mGap / 2, 0);
                } else if (position == 1) {//第一行的第二列
                    outRect.set(mGap / 2, DensityUtils.dp2px(getApplicationContext(), 12), mGap, 0);
                } else if (position == 2) {//第2行的第一列
                    outRect.set(mGap, mGap, mGap / 2, 0);
                } else if (position == 3) {//第2行的第二列
                    outRect.set(mGap / 2, mGap, mGap, 0);
                } else {
                    // From position 4 on, the column follows from parity with two spans, so
                    // position 6 is in the left column and 7 is in the right.
                    if (position % spanCount == 0) {
                        //是第2倍数是第一列
                        // 否则是第二列
                        outRect.set(mGap, mGap, mGap / 2, 0);
                    } else {
                        outRect.set(mGap / 2, mGap, mGap, 0);
                    }
                }
            }
        });
        mAdapter = new HelpSleepAdapter(R.layout.item_help_sleep);
        // The empty view is shown while the adapter has no items.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");
        mAdapter.setOnItemClickListener(this);
        // Load-more fires when the list is scrolled to its end and calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvHelpSleep);
        rvHelpSleep.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, PlayAudioActivity.class);
        intent.putExtra("from", getClass().getSimpleName());
        // The cast requires each HelpSleepBean to be Parcelable, or it throws ClassCastException.
        // The "from" extra carries this activity's simple class name.
        intent.putExtra("data", (Parcelable) mAdapter.getData().get(position));
        startActivity(intent);
    }

    private void getDataFromServer(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("rows", 10);
            // Load-more asks for page + 1 without changing page yet. For example, after a refresh
            // page is 1, the next load-more requests 2, and only on success does page become 2.
            param.put("page", isLoadMore ? page + 1 : page); // page is the last page loaded
            param.put("tagId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_HEPL_SLEEP_CHILD, param.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                // isDestroy skips all view work when the response arrives after the activity is
                // destroyed.
                if (isDestroy) {
                    return;
                }
                BaseResp<List<HelpSleepBean>> baseResp = new Gson().fromJson(s, new TypeToken<BaseResp<List<HelpSleepBean>>>() {
                }.getType());
                if (isLoadMore) {
                    page++;
                    mAdapter.addData(baseResp.getData());
                    // A page of fewer than 10 rows ends load-more. With 20 items, pages 1 and 2
                    // come back full, page 3 returns 0 rows, and that ends it.
                    if (baseResp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // The refresh indicator is stopped first. A first page shorter than 10 rows
                    // ends load-more straight away.
                    srfHelpSleep.finishRefresh(0);
                    mAdapter.setNewData(baseResp.getData());
                    if (baseResp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(String s) {
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    // loadMoreFail lets the user retry while page stays the same. On a refresh,
                    // finishRefresh(false) marks the refresh as failed.
                    mAdapter.loadMoreFail();
                } else {
                    srfHelpSleep.finishRefresh(false);
                }
                // The error string from the callback is shown as a toast in both cases.
                ToastUtil.showShort(HelpSleepActivity.this, s);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }
}
