/*
 * One tab of the question list, fetched 10 rows at a time from the community endpoint. dataType
 * picks the filter: 0 for popular, any other value for latest. A non-load-more fetch resets to
 * page 1, tells the host activity to start its spinner and replaces the list. Load-more fetches
 * append rows and keep the adapter's load-more footer up to date. The host activity can also
 * trigger a reload through getDataFromServer.
 */
package irc.cn.com.irchospital.home.knowledgecommunity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeCommunityFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The last page loaded; load-more asks for page + 1.
     */
    private int page = 1;
    private RecyclerView rvKnowledgeCommunity; //动态列表
    private KnowledgeCommunityAdapter mAdapter;
    private int dataType;
    private static final String DATA_TYPE = "data_type";


    private OnRefreshListner onRefreshListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, dataType stays 0, which is the popular filter.
            dataType = getArguments().getInt(DATA_TYPE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is used as the refresh listener only if it implements OnRefreshListner;
        // otherwise refresh calls are skipped.
        if (context instanceof OnRefreshListner) {
            onRefreshListener = (OnRefreshListner) context;
        }
    }

    public static KnowledgeCommunityFragment newInstance(int dataType) {
        KnowledgeCommunityFragment fragment = new KnowledgeCommunityFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_TYPE, dataType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        rvKnowledgeCommunity = (RecyclerView) view.findViewById(R.id.rv_knowledge_community); //动态列表
        rvKnowledgeCommunity.setLayoutManager(new LinearLayoutManager(mContext));
        rvKnowledgeCommunity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 4 dp top gap.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DensityUtils.dp2px(KnowledgeCommunityFragment.this.mContext, 4);
                }
            }
        });
        mAdapter = new KnowledgeCommunityAdapter(R.layout.item_knowledge_community);
        // Shows the empty-page image and text when the list has no rows.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvKnowledgeCommunity);
        rvKnowledgeCommunity.setAdapter(mAdapter);
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // The first load runs as a refresh, so it resets to page 1.
        getDataFromServer(false);
    }

    public void getDataFromServer(boolean loadMore) {
        if (!loadMore) {
            // A refresh drops the paging state; for example, after loading pages 1 to 3, a pull
            // asks for page 1 again.
            page = 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rows", 10);
            // After a refresh page is 1, so load-more asks for 2, and success raises page to 2; a
            // failed load-more leaves page unchanged, so the retry asks for the same page.
            jsonObject.put("page", loadMore ? page + 1 : page); // page is the last page loaded
            if (dataType == 0) {
                jsonObject.put("filterCondition", "popular");
            } else {
                jsonObject.put("filterCondition", "latest");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only refreshes drive the host's spinner; load-more uses the adapter footer.
        if (!loadMore && onRefreshListener != null) {
            onRefreshListener.startRefresh();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_KNOWLEDGE_COMMUNITY_DATA, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String requestBody) {
                Gson gson = new Gson();
                BaseResp<List<KnowledgeCommunityBean>> baseResp = gson.fromJson(requestBody, new TypeToken<BaseResp<List<KnowledgeCommunityBean>>>() {
                }.getType());
                if (loadMore) {
                    page++;
                    mAdapter.addData(baseResp.getData());
                    // A batch shorter than the 10 requested rows means no more pages, so load-more
                    // is ended; a full batch allows another request.
                    if (baseResp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // A successful refresh stops the spinner, then replaces all rows with page 1.
                    if (onRefreshListener != null) {
                        onRefreshListener.finishRefresh();
                    }
                    mAdapter.setNewData(baseResp.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed refresh only stops the spinner and keeps the rows already shown.
                if (loadMore) {
                    mAdapter.loadMoreFail();
                } else if (onRefreshListener != null) {
                    onRefreshListener.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, QACommentActivity.class);
        // Passes both the question id and the comment id to the detail screen.
        intent.putExtra("qaId", mAdapter.getData().get(position).getId());
        intent.putExtra("commentId", mAdapter.getData().get(position).getCommentId());
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledgecommunity;
    }

    /**
     * Implemented by the host activity so this fragment can start and stop its pull-to-refresh
     * spinner.
     */
    public interface OnRefreshListner {
        void startRefresh();

        void finishRefresh();
    }
}
