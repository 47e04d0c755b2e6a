/*
 * Shows the user's community messages as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. The BaseActivity hooks set the layout, wire the list
 * and refresh views, and then create the presenter and adapter. The initial autoRefresh calls
 * onRefresh, which asks the presenter for the first page of 10 rows. Load-more sends the timestamp
 * of the last shown item as lastTime. Results come back through the CommunityMsgView callbacks,
 * which replace the list on a refresh or append to it on load-more. A page shorter than 10 rows
 * marks the list as fully loaded.
 */
package irc.cn.com.irchospital.me.msg.community;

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
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.reply.ReplyDetailActivity;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityMsgActivity extends BaseActivity implements CommunityMsgView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_community_msg)
    RecyclerView rvCommunityMsg;
    @BindView(R.id.srl_community_msg)
    SmartRefreshLayout srlCommunityMsg;

    private CommunityMsgAdapter adapter;
    private CommunityMsgPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_community_msg);
        initToolBar("评论消息");
    }

    @Override
    protected void initView() {
        super.initView();
        rvCommunityMsg.setLayoutManager(new LinearLayoutManager(this));
        rvCommunityMsg.addItemDecoration(new CommonDivider10(this));
        // The activity handles pull-to-refresh itself, and onRefresh always reloads the first
        // page.
        srlCommunityMsg.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new CommunityMsgPresenter(this);
        adapter = new CommunityMsgAdapter(R.layout.item_community_msg);
        // Load-more is attached to this RecyclerView, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,rvCommunityMsg);
        adapter.setOnItemClickListener(this);
        rvCommunityMsg.setAdapter(adapter);
        // Shows the refresh header and fires onRefresh. The presenter and adapter are created just
        // above, and the request and its callback both use them, so this call has to come after
        // them.
        srlCommunityMsg.autoRefresh();
    }

    @Override
    public void getCommunityMsgSuccess(List<CommunityMsgBean> data, boolean isLoadMore) {
        if (isLoadMore){
            adapter.addData(data);
            // 10 matches the rows value sent in getDataFromServer. For example, a page of 7 items
            // calls loadMoreEnd and no further pages are requested, while a full page of 10 calls
            // loadMoreComplete so that scrolling can request another page.
            if (data.size() < 10){
                adapter.loadMoreEnd();
            }else{
                adapter.loadMoreComplete();
            }
        }else{
            // Ends the refresh animation with no delay before the new data is shown.
            srlCommunityMsg.finishRefresh(0);
            // Replaces every item, so earlier pages are dropped on each refresh.
            adapter.setNewData(data);
            if (data.size() < 10){
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getCommunityMsgFail(String msg, boolean isLoadMore) {
        ToastUtil.showShort(this,msg);
        if (isLoadMore){
            // Marks the load-more footer as failed while the items already shown stay in place.
            adapter.loadMoreFail();
        }else{
            srlCommunityMsg.finishRefresh(0);
        }
    }

    /**
     * The JSON request asks for 10 rows, and on load-more it adds the last item's timestamp so the
     * server knows where the next page starts.
     */
    private void getDataFromServer(boolean isLoadMore){
        JSONObject params = new JSONObject();
        try {
            params.put("rows",10);
            if (isLoadMore){
                // With an empty list no lastTime is added, so the request carries only rows.
                if (adapter.getData().size() > 0){
                    params.put("lastTime",adapter.getData().get(adapter.getData().size() - 1).getTimestamp());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isLoadMore travels to the presenter and back to the callback, which uses it to choose
        // between append and replace.
        presenter.getCommnnityMsg(params.toString(),isLoadMore);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, which is the same adapter that is passed in as a
        // parameter.
        CommunityMsgBean msgBean = this.adapter.getData().get(position);

        //系统消息
        if (msgBean.getIsPlacard() == 1 ){
            // For a placard message (isPlacard 1) the target depends on contentType: "video" opens
            // PlayVideoActivity with contentId, "qa" opens QACommentActivity with qaId, and any
            // other type opens ArticleDetailActivity with contentId and contentType.
            Intent intent = new Intent();
            //视频详情id
            if ("video".equals(msgBean.getContentType())){
                intent.putExtra("contentId", msgBean.getContentId());
                intent.setClass(this, PlayVideoActivity.class);
            }else if ("qa".equals(msgBean.getContentType())){
                //问答详情id
                intent.putExtra("qaId", msgBean.getContentId());
                intent.setClass(this, QACommentActivity.class);
            }else {//文章详情id
                intent.putExtra("contentId", msgBean.getContentId());
                intent.putExtra("contentType", msgBean.getContentType());
                intent.setClass(this, ArticleDetailActivity.class);
            }
            startActivity(intent);
        }else{  //评论消息
            // Every non-placard message opens ReplyDetailActivity with the content id, content
            // type and comment id. It also passes this class's simple name as "from".
            Intent intent1 = new Intent(CommunityMsgActivity.this, ReplyDetailActivity.class);
            intent1.putExtra("contentId",msgBean.getContentId());
            intent1.putExtra("contentType",msgBean.getContentType());
            intent1.putExtra("commentId",msgBean.getCommentId());
            intent1.putExtra("from",CommunityMsgActivity.class.getSimpleName());
            startActivity(intent1);
        }
    }
}
