/*
 * Screen that lists the user's own comments in pages of ten, with pull-down refresh and more pages
 * appended as the list reaches its end. initData builds the presenter and adapter and calls
 * autoRefresh, whose onRefresh callback requests the first page, while onLoadMoreRequested asks
 * for the next page using the last item's timestamp as a cursor. The presenter answers through
 * getMyCommentSuccess or getMyCommentFail and passes back the isLoadMore flag, so each reply
 * updates either the refresh header or the load-more footer. Tapping a row opens a detail screen
 * chosen by the item's content type.
 */
package irc.cn.com.irchospital.me.mycomment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider10;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.topnews.TopNewsDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity implements MyCommentView, OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_my_comment)
    RecyclerView rvMyComment;
    @BindView(R.id.srl_my_comment)
    SmartRefreshLayout srlMyComment;

    /**
     * Created in initData and null before then, so no request may be made earlier.
     */
    private MyCommentPresenter presenter;
    /**
     * Holds every loaded comment in order, and its last element supplies the paging cursor.
     */
    private MyCommentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_my_comment);
        initToolBar("我的评论");
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyComment.setLayoutManager(new LinearLayoutManager(this));
        rvMyComment.addItemDecoration(new CommonDivider10(this));
        // A pull-down gesture calls onRefresh, which reloads the first page.
        srlMyComment.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new MyCommentPresenter(this);

        mAdapter = new MyCommentAdapter(R.layout.item_my_comment);
        mAdapter.setOnItemClickListener(this);
        // Passing rvMyComment lets the adapter notice when the user scrolls to the end and then
        // call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvMyComment);
        rvMyComment.setAdapter(mAdapter);

        // Starts the first load through onRefresh without a user gesture, so it must come after
        // the presenter and adapter exist.
        srlMyComment.autoRefresh();
    }

    private void getDataFromServer(boolean isLoadMore) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page size of 10, matched by the size < 10 test in getMyCommentSuccess.
            jsonObject.put("rows", 10);

            // An empty list has no cursor, so a load-more request then goes out like a first-page
            // request.
            if (isLoadMore && mAdapter.getData().size() > 0) {
                jsonObject.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMyComment(jsonObject.toString(), isLoadMore);
    }

    @Override
    public void getMyCommentSuccess(List<MyCommentBean> data, boolean isLoadMore) {
        // Load-more appends to the list, while a refresh replaces the whole list and stops the
        // header with no delay.
        if (isLoadMore) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
            srlMyComment.finishRefresh(0);
        }
        // A short page means the server has no more rows, so loadMoreEnd stops paging. For
        // example, 25 comments arrive as pages of 10, 10 and 5, and paging ends after the third.
        // With exactly 20, a third request returns 0 rows before paging ends.
        if (data.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getMyCommentFail(String msg, boolean isLoadMore) {
        ToastUtil.showShort(this, msg);
        // A failed load-more shows the footer's fail state, while a failed refresh keeps the old
        // list and only stops the header.
        if (isLoadMore) {
            mAdapter.loadMoreFail();
        } else {
            srlMyComment.finishRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Both extras are sent for every type, but types other than 1 to 4 start no screen.
        intent.putExtra("type", mAdapter.getData().get(position).getContentType());
        intent.putExtra("typeId", mAdapter.getData().get(position).getContentId());
        // Type 1 opens the video detail screen, 2 the article, 3 the audio and 4 the top news
        // detail screen.
        if (mAdapter.getData().get(position).getContentType() == 1) {
            intent.setClass(MyCommentActivity.this, VideoDetailActivity.class);
            startActivity(intent);
        } else if (mAdapter.getData().get(position).getContentType() == 2) {
            intent.setClass(MyCommentActivity.this, ArticleDetailActivity.class);
            startActivity(intent);
        } else if (mAdapter.getData().get(position).getContentType() == 3) {
            intent.setClass(MyCommentActivity.this, AudioDetailActivity.class);
            startActivity(intent);
        } else if (mAdapter.getData().get(position).getContentType() == 4) {
            intent.setClass(MyCommentActivity.this, TopNewsDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }
}
