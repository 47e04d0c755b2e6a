/*
 * Keeps a lazily loaded list of community posts that match a keyword tag. The keyword comes from
 * the newInstance arguments or from the setters. Data is fetched in pages of 10 on the first load,
 * on refreshData, or for load-more. A plain fetch replaces the adapter contents, while a load-more
 * appends and moves page forward only on success. Tapping a row opens QACommentActivity with that
 * post's id.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityAdapter;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityBean;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病相关的讨论列表
 */
public class DiscussionFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rvDisscussion;
    private KnowledgeCommunityAdapter mAdapter;
    /**
     * Holds the last page loaded and starts at 1. Only a successful load-more raises it, and a
     * plain fetch resends its current value: after two load-mores page is 3, so refreshData asks
     * for page 3.
     */
    private int page = 1;
    private String keywords;//关键字

    public static DiscussionFragment newInstance(String keywords) {
        DiscussionFragment fragment = new DiscussionFragment();
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 不加载数据
     *
     * @param keywords
     */
    public void setNotLoadData(String keywords) {
        // Stores the keyword without fetching and clears the LazyFragment loaded flag.
        this.keywords = keywords;
        isDataLoaded = false;
    }

    /**
     * 加载数据
     */
    public void refreshData(String keywords) {
        // Fetches at once, whether or not the page is visible, and replaces the list contents.
        this.keywords = keywords;
        getDataFromServer(false);
    }

    public void setKeywords(String keywords) {
        // Only stores the keyword; nothing is fetched until a later load.
        this.keywords = keywords;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword from newInstance survives fragment re-creation through the arguments bundle;
        // it is null if null was passed in.
        if (getArguments() != null) {
            keywords = getArguments().getString("keywords");
        }
    }

    @Override
    protected void initView(View inflate) {
        rvDisscussion = inflate.findViewById(R.id.rv_discussion);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvDisscussion.setLayoutManager(linearLayoutManager);
        rvDisscussion.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 4dp top gap to every row except adapter position 0, so space appears only
                // between rows.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DensityUtils.dp2px(mContext, 4);
                }
            }
        });
        mAdapter = new KnowledgeCommunityAdapter(R.layout.item_knowledge_community);
        mAdapter.setOnItemClickListener(this);
        // The adapter shows this empty view whenever its data list is empty.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无相关数据");
        rvDisscussion.setAdapter(mAdapter);
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        getDataFromServer(false);
    }

    /**
     * 获取数据
     */
    public void getDataFromServer(final boolean isLoadMore) {
        JSONObject json = new JSONObject();
        try {
            json.put("rows", 10);
            // Example: with page at 1 a load-more asks for page 2, and page becomes 2 only after
            // success, so a failed load-more asks for page 2 again.
            json.put("page", isLoadMore ? page + 1 : page); // page is the last page loaded
            json.put("infoTag", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DISSCUSS_DATA_BY_TAG, json.toString(),
                new BaseRespCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed into BaseResp<DiscussionBean>; only the info list
                        // is used and illnessList is ignored.
                        BaseResp<DiscussionBean> resp = new Gson().fromJson(response, new TypeToken<BaseResp<DiscussionBean>>() {
                        }.getType());
                        if (isLoadMore) {
                            page++;
                            mAdapter.addData(resp.getData().getInfo());
                            // A short page marks the end. For example, 7 posts out of 10 rows
                            // stops load-more, while exactly 10 allows another request.
                            if (resp.getData().getInfo().size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // setNewData replaces all rows with the first page of results.
                            mAdapter.setNewData(resp.getData().getInfo());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // Only a load-more failure is reported to the adapter; both kinds of
                        // failure show the message.
                        if (isLoadMore) {
                            mAdapter.loadMoreFail();
                        }
                        ToastUtil.showShort(mContext, msg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discussion;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, QACommentActivity.class);
        // The row position indexes the adapter's data directly, and the post id goes to
        // QACommentActivity as "qaId".
        intent.putExtra("qaId", mAdapter.getData().get(position).getId());
        startActivity(intent);
    }
}
