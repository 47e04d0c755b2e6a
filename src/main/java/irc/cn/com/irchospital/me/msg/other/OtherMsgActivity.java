/*
 * Lists shop notifications of one kind, chosen by the msgType intent extra: 0 means trade and
 * logistics, and any other value means after-sales. Paging works as in the community list: 10 rows
 * per request, with load-more sending the last item's timestamp as lastTime. Tapping a row first
 * posts its messageId to mark it read. Only when that succeeds does the row show as read and a web
 * page open in ShopDetailActivity. onDestroy detaches the view from the presenter.
 */
package irc.cn.com.irchospital.me.msg.other;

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
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherMsgActivity extends BaseActivity implements OtherMsgView, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.srl_msg)
    SmartRefreshLayout srlMsg;

    private OtherMsgAdapter mAdapter;
    private OtherMsgPresenter presenter;
    private int msgType; //消息类型 0 交易物流，其他 售后

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_other_msg);
    }

    @Override
    protected void initView() {
        super.initView();
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OtherMsgAdapter(R.layout.item_other_msg);
        mAdapter.setOnLoadMoreListener(this,rvMsg);
        mAdapter.setOnItemClickListener(this);
        initEmptyView(mAdapter,R.mipmap.empty_page_icon_system_msg,"暂无消息");
        rvMsg.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new OtherMsgPresenter(this);
        // msgType defaults to 0. It is read here, before autoRefresh, so the first request and the
        // toolbar title already use the right kind.
        msgType = getIntent().getIntExtra("msgType",0);
        if (msgType == 0){
            initToolBar("交易物流");
        }else{
            initToolBar("售后通知");
        }
        // The listener is attached before autoRefresh, so the automatic refresh reaches onRefresh.
        srlMsg.setOnRefreshListener(this);
        srlMsg.autoRefresh();
    }

    private void getDataFromServer(boolean isLoadMore){
        JSONObject params = new JSONObject();
        try {
            params.put("rows",10);
            if (isLoadMore){
                // The timestamp of the last item shown becomes lastTime for the next page.
                params.put("lastTime", mAdapter.getData().get(mAdapter.getData().size() - 1).getTimestamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getOtherMsg(msgType, params.toString(),isLoadMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the presenter's view reference, so network callbacks that arrive after the
        // screen is gone are dropped.
        presenter.destroyView();
    }

    @Override
    public void getOtherMsgSuccess(List<OtherMsgBean> data, boolean isLoadMore) {
        if (isLoadMore){
            mAdapter.addData(data);
            // 10 is the rows value sent with each request. A page of 7 items ends load-more, and a
            // page of 10 allows another request.
            if (data.size() < 10){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
        }else{
            srlMsg.finishRefresh(0);
            // A refresh replaces all items, so read flags set locally are replaced by the server's
            // data.
            mAdapter.setNewData(data);
            if (data.size() < 10){
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getOtherMsgFail(String msg, boolean isLoadMore) {
        ToastUtil.showShort(this,msg);
        if (isLoadMore){
            mAdapter.loadMoreFail();
        }else{
            srlMsg.finishRefresh(0);
        }
    }

    @Override
    public void updateMsgStateSuccess(int position) {
        mAdapter.getData().get(position).setIsRead(1);
        mAdapter.notifyItemChanged(position);

        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra("title","瑞尔安心");
        // With msgType 0 the logistics page gets orderId, for example "?orderId=42". Otherwise the
        // after-sales page gets both refundId and messageId as query parameters.
        if (msgType == 0){
            intent.putExtra("url",APIHelper.H5_MSG_LOGISTICS + "?orderId=" + mAdapter.getData().get(position).getOrderId());
        }else{
            intent.putExtra("url",APIHelper.H5_MSG_AFTER_SALE + "?refundId=" + mAdapter.getData().get(position).getRefundId() + "&messageId=" + mAdapter.getData().get(position).getMessageId());
        }
        startActivity(intent);
    }

    @Override
    public void updateMsgFail(String msg) {
        ToastUtil.showShort(this,msg);
    }

    @Override
    public void showLoading(String text) {
        showProgressDialog(text);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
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
        JSONObject params = new JSONObject();
        try {
            params.put("messageId",mAdapter.getData().get(position).getMessageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.updateMsgState(position, params.toString());
    }
}
