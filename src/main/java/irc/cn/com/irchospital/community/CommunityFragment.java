/*
 * Shows the community home feed: a header with banner and shortcuts above a paged list of
 * recommended videos, audios, articles and web pages, with pull-to-refresh and load-more. Both
 * refresh and load-more go through getDataFromServer, which asks CommunityPresenter for a page of
 * 10 rows. The presenter calls back into the CommunityView methods here, which fill the adapter
 * and advance the page counter. A like or collect tap sends a toggle request, and its result
 * updates that row's counts in place. Opening a detail screen records the row, and the returned
 * result copies like and comment counts back into it.
 */
package irc.cn.com.irchospital.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.bean.CommunityRespBean;
import irc.cn.com.irchospital.community.bean.RecommendBean;
import irc.cn.com.irchospital.community.categorylist.CategoryContentListActivity;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;
import irc.cn.com.irchospital.community.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements OnRefreshListener,
        CommunityView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    private CommunityPresenter presenter;
    /**
     * Next page index to request. It is reset to 0 on refresh and incremented after each
     * successful response, so it equals the number of pages already loaded.
     */
    private int page = 0;
    private CommunityAdapter adapter;
    private HeaderCommunity headerView;
    private static final int REQUEST_CODE_DETAIL = 200;
    /**
     * Data index of the row whose detail screen was opened last. onActivityResult reads it to
     * apply the returned counts to that row.
     */
    private int currentPosition;

    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.srlCommunityHome)
    SmartRefreshLayout srlCommunityHome;

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_community, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the bound view fields back to null.
        unbinder.unbind();
    }

    private void initView(){
        rvCommunity.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommunity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 is the header view, so only feed rows get the 1dp gap above them.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0)
                    outRect.set(0, DensityUtils.dp2px(mContext, 1), 0, 0);
                // The header sits at 0 and rows at 1..size, so size + 1 is the slot right after
                // the last row. For example, with 10 rows, position 11 gets the bottom-rounded
                // background and every other view gets the plain selector.
                if ((position == adapter.getData().size() + 1)) {
                    view.setBackgroundResource(R.drawable.selector_item_click_bottom_radius);
                } else {
                    view.setBackgroundResource(R.drawable.selector_item_click);
                }
            }
        });
        // The adapter starts empty; rows arrive with the first refresh.
        List<CommunityBean> list = new ArrayList<>();
        adapter = new CommunityAdapter(list);
        headerView = new HeaderCommunity(mContext);
        adapter.setHeaderView(headerView.getHeaderView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, rvCommunity);
        srlCommunityHome.setOnRefreshListener(this);
        rvCommunity.setAdapter(adapter);
        // The presenter must exist before autoRefresh, which fires onRefresh and so calls
        // getDataFromServer.
        presenter = new CommunityPresenter(this);
        srlCommunityHome.autoRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife-bound views already exist.
        initView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search){
            Intent intent = new Intent();
            intent.setClass(mContext, SearchResultActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getCommunityContentSuccess(CommunityRespBean communityRespBean, boolean isLoadMore) {
        if (srlCommunityHome != null)
            srlCommunityHome.finishRefresh(0);
        // page is still 0 only for the first page after a refresh, so header data is set just from
        // that response.
        if (page == 0) {
            if (headerView != null)
                headerView.setCommunityRespBean(communityRespBean);
        }
        List<CommunityBean> list = new ArrayList<>();
        // Wraps each recommended item in a CommunityBean whose item type is the item's content
        // type; onItemClick uses that type to choose the detail screen.
        for (int i = 0; i < communityRespBean.getRecommend().size(); i++){
            CommunityBean bean = new CommunityBean();
            bean.setItemType(communityRespBean.getRecommend().get(i).getType());
            bean.setContentBean(communityRespBean.getRecommend().get(i));
            list.add(bean);
        }
        page++;
        if(isLoadMore){
            adapter.addData(list);
            // Fewer than the 10 requested rows means there are no further pages, so load-more is
            // switched off. For example, 7 rows ends paging, while 10 rows keeps it on.
            if(list.size()<10){
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
        }else {
            if (srlCommunityHome != null)
                srlCommunityHome.finishRefresh(0);
            // A refresh replaces all rows instead of appending them.
            adapter.setNewData(list);
            if(list.size()<10){
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getCommunityContentFail(String message, boolean isLoadMore) {
        if (isLoadMore){
            // Puts the adapter's load-more into its failed state. page was not incremented, so the
            // next load-more asks for the same page.
            adapter.loadMoreFail();
        }else {
            if (srlCommunityHome != null)
                srlCommunityHome.finishRefresh(0);
        }
        ToastUtil.showShort(mContext, message);
    }

    @Override
    public void addThumUpSuccess(int position, int state) {
        // state is the target value chosen in onItemChildClick. A value of 1 means the row is now
        // liked, so its count rises by one; 0 means unliked, so its count drops by one.
        if (state == 1) {
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setIsThumbUp(1);
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setThumbNum(((CommunityBean)adapter.getData().get(position)).getContentBean().getThumbNum()+1);
        } else {
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setIsThumbUp(0);
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setThumbNum(((CommunityBean)adapter.getData().get(position)).getContentBean().getThumbNum()-1);
        }
        // Adapter positions are shifted by one for the header, so data index position is redrawn
        // at position + 1.
        adapter.notifyItemChanged(position+1);
    }

    @Override
    public void addThumUpFail(String message) {
        ToastUtil.showShort(mContext, message);
    }

    @Override
    public void addCollectSuccess(int position, int state) {
        // Same toggle as for likes: state 1 marks the row collected and adds one to its count,
        // while 0 clears it and subtracts one.
        if (state == 1) {
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setIsCollect(1);
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setCollectNum(((CommunityBean)adapter.getData().get(position)).getContentBean().getCollectNum()+1);
        } else {
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setIsCollect(0);
            ((CommunityBean)adapter.getData().get(position)).getContentBean().setCollectNum(((CommunityBean)adapter.getData().get(position)).getContentBean().getCollectNum()-1);
        }
        adapter.notifyItemChanged(position+1);
    }

    @Override
    public void addCollectFail(String message) {
        ToastUtil.showShort(mContext, message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list. It is kept so onActivityResult can update this
        // same row.
        this.currentPosition = position;
        List<CommunityBean> list = this.adapter.getData();
        int type = list.get(position).getContentBean().getType();
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("typeId", list.get(position).getContentBean().getId());
        // Item type 1 opens video detail, 3 audio detail and 2 article detail, each for a result.
        // Type 4 opens the item's URL in a web view with no result, and any other type does
        // nothing.
        if (list.get(position).getItemType() == 1){
            intent.setClass(mContext, VideoDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (list.get(position).getItemType() == 3){
            intent.setClass(mContext, AudioDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (list.get(position).getItemType() == 2){
            intent.setClass(mContext, ArticleDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (list.get(position).getItemType() == 4){
            intent.setClass(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", list.get(position).getContentBean().getTitle());
            intent.putExtra("url", list.get(position).getContentBean().getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_header_title){
            Intent intent = new Intent();
            intent.setClass(mContext, CategoryContentListActivity.class);
            intent.putExtra("title", "视频中心");
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_like){
            // Sends the item's id, type and doctor id. The third argument flips the current like
            // flag, so a liked row (1) requests 0 and an unliked row requests 1.
            RecommendBean bean = this.adapter.getData().get(position).getContentBean();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("belongId", bean.getId());
                jsonObject.put("belongType", bean.getType());
                jsonObject.put("doctorId", bean.getDoctorId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.addThumUp(jsonObject.toString(), position, bean.getIsThumbUp() == 1 ? 0 : 1);
        } else if (view.getId() == R.id.ll_collect){
            // The collect request carries only the id and type. Its state flips the current
            // collect flag the same way as for likes.
            RecommendBean bean = this.adapter.getData().get(position).getContentBean();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("collectId", bean.getId());
                jsonObject.put("collectType", bean.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.addCollect(jsonObject.toString(), position, bean.getIsCollect() == 1 ? 0 : 1);
        } else if (view.getId() == R.id.iv_share){

        } else if (view.getId() == R.id.civ_avatar){
            goDoctorDetail(position);
        }
    }

    /**
     * Opens the doctor page for the row's doctorId.
     */
    private void goDoctorDetail(int position){
        Intent intent = new Intent();
        intent.setClass(mContext, DoctorDetailActivity.class);
        intent.putExtra("doctorId", adapter.getData().get(position).getContentBean().getDoctorId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from detail screens opened with REQUEST_CODE_DETAIL and finished with
        // RESULT_OK are applied.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK){
            boolean flag = false;
            // Missing extras default to 0.
            int thumUp = data.getIntExtra("thumbUp", 0);
            int thumUpNum = data.getIntExtra("thumUpNum", 0);
            int commentNum = data.getIntExtra("commentNum", 0);
            int _thumUp = adapter.getData().get(currentPosition).getContentBean().getIsThumbUp();
            int _commentNum = adapter.getData().get(currentPosition).getContentBean().getCommentNum();
            // The like count is copied only when the like flag changed, and the comment count only
            // when it differs. flag avoids redrawing the row when nothing changed.
            if (thumUp != _thumUp){
                adapter.getData().get(currentPosition).getContentBean().setIsThumbUp(thumUp);
                adapter.getData().get(currentPosition).getContentBean().setThumbNum(thumUpNum);
                flag = true;
            }
            if (_commentNum != commentNum){
                adapter.getData().get(currentPosition).getContentBean().setCommentNum(commentNum);
                flag = true;
            }
            if (flag)
                adapter.notifyItemChanged(currentPosition+1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, later network callbacks skip this fragment, because the presenter
        // checks for a null view.
        presenter.detachView();
    }

    @Override
    public void showLoading(String str) {
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * When isLoadMore is false, page is reset to 0 before the request is built. For example, after
     * two loaded pages a refresh sends page 0 while load-more sends page 2. rows is always 10,
     * which matches the end-of-data check in getCommunityContentSuccess.
     */
    private void getDataFromServer(boolean isLoadMore){
        JSONObject jsonObject = new JSONObject();
        try {
            if (!isLoadMore)
                page = 0;
            jsonObject.put("page", page);
            jsonObject.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getCommunityData(jsonObject.toString(), isLoadMore);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }
}
