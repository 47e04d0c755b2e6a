/*
 * Shows a paged, pull-to-refresh list of recommended community content for one type, and lets the
 * user open, like or collect items. A pull, or autoRefresh in loadData, calls onRefresh, which
 * asks the presenter for the first page. The adapter's load-more callback asks for the next page,
 * keyed by the last item's timestamp. The presenter answers through the CategoryListView
 * callbacks, which wrap each RecommendBean in a CommunityBean, fill or extend the adapter, and end
 * the refresh or load-more state. Like and collect taps come back as success callbacks that patch
 * the row in place, and detail screens opened for result report changed counts through
 * onActivityResult.
 */
package irc.cn.com.irchospital.community.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider;
import irc.cn.com.irchospital.common.fragment.BaseFragment2;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.CommunityAdapter;
import irc.cn.com.irchospital.community.CommunityBean;
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.community.bean.RecommendBean;
import irc.cn.com.irchospital.community.categorylist.CategoryListPresenter;
import irc.cn.com.irchospital.community.categorylist.CategoryListView;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendContentFragment extends BaseFragment2 implements OnRefreshListener,
        CategoryListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key for the content type; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Request code for the video, audio and article screens; onActivityResult only applies
     * returned counts for this code.
     */
    private static final int REQUEST_CODE_DETAIL = 200;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout srlRecommend;
    /**
     * Sent as the "type" request field; it stays 0 when the fragment has no arguments.
     */
    private int type;
    private CategoryListPresenter presenter;
    private CommunityAdapter adapter;
    /**
     * Read in onActivityResult to find which row a detail screen is reporting on.
     */
    private int currentPosition;//当前点击item的position

    public RecommendContentFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so it is still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static RecommendContentFragment newInstance(int type) {
        RecommendContentFragment fragment = new RecommendContentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommend_content, container, false);
        // Binds rvRecommend and srlRecommend to the inflated layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sets up the list and registers this fragment as the pull-to-refresh listener.
     */
    @Override
    protected void initView() {
        super.initView();
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecommend.addItemDecoration(new CommonDivider(mContext));
        srlRecommend.setOnRefreshListener(this);
    }

    /**
     * Creates the adapter on an empty list and the presenter; getDataFromServer uses both, so this
     * must run before any refresh or load-more.
     */
    @Override
    protected void initData() {
        super.initData();
        List<CommunityBean> data = new ArrayList<>();
        adapter = new CommunityAdapter(data);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setEnableLoadMore(true);
        // Load-more is tied to rvRecommend, so the adapter calls onLoadMoreRequested as the list
        // is scrolled near its end.
        adapter.setOnLoadMoreListener(this, rvRecommend);
        // Asks for the next page when the list is within one item of its end.
        adapter.setPreLoadNumber(1);
        rvRecommend.setAdapter(adapter);
        presenter = new CategoryListPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the refresh animation, which calls onRefresh and so fetches the first page.
        srlRecommend.autoRefresh();
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromServer(boolean isLoadMore) {
        // Builds the request body: type, a page size of 10 and, for load-more, the last loaded
        // item's timestamp as lastTime, so the next page continues after that item. On a refresh,
        // or when the list is empty, lastTime is left out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("rows", 10);
            if (isLoadMore && adapter.getData().size() > 0) {
                jsonObject.put("lastTime", adapter.getData().get(adapter.getData().size() - 1)
                        .getContentBean().getTimestamp());
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        // isLoadMore is passed through, so the callbacks know whether to append or replace.
        presenter.getMoreRecommend(0, jsonObject.toString(), isLoadMore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again from the first page, whatever is already loaded.
        getDataFromServer(false);
    }

    @Override
    public void getCategoryListSuccess(List<RecommendBean> beans, boolean isLoadMore) {
        // A null or empty page ends the current mode: load-more is marked finished with
        // loadMoreEnd, and a refresh just stops, leaving the old list in place.
        if (beans != null && beans.size() > 0) {
            List<CommunityBean> data = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                CommunityBean communityBean = new CommunityBean();
                //这里注意本地数据类型和从服务器获取的数据类型映射关系
                communityBean.setItemType(beans.get(i).getType());
                communityBean.setContentBean(beans.get(i));
                data.add(communityBean);
            }
            if (isLoadMore) {
                // Index of the old last row, taken before adding. With 10 rows it is 9, and that
                // row is redrawn after the new rows are appended at 10 onward.
                int lastPosition = adapter.getData().size() - 1;
                adapter.addData(data);
                adapter.notifyItemChanged(lastPosition);
                adapter.loadMoreComplete();
            } else {
                // A refresh replaces the whole list, dropping pages loaded earlier, then stops the
                // animation with no delay.
                adapter.setNewData(data);
                srlRecommend.finishRefresh(0);
            }
        } else {
            //没有数据则加载结束
            if (isLoadMore) {
                adapter.loadMoreEnd();
            } else {
                srlRecommend.finishRefresh(0);
            }
        }
    }

    @Override
    public void getCategoryListFail(String msg, boolean isLoadMore) {
        // Puts the load-more footer into its failed state, or stops the refresh, and shows the
        // message in either case.
        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            srlRecommend.finishRefresh(0);
        }
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void addThumUpSuccess(int position, int state) {
        List<CommunityBean> beans = adapter.getData();
        // state is the new like state that onItemChildClick requested. 1 marks the item liked and
        // adds one to the count, and any other value clears it and subtracts one, so 5 likes
        // become 6 on like and 4 on unlike.
        if (state == 1) {
            beans.get(position).getContentBean().setIsThumbUp(1);
            beans.get(position).getContentBean().setThumbNum(beans.get(position)
                    .getContentBean().getThumbNum() + 1);
        } else {
            beans.get(position).getContentBean().setIsThumbUp(0);
            beans.get(position).getContentBean().setThumbNum(beans.get(position)
                    .getContentBean().getThumbNum() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void addThumUpFail(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void addCollectSuccess(int position, int state) {
        // Same rule as for likes: 1 marks the item collected and adds one to the collect count,
        // and any other value clears it and subtracts one.
        if (state == 1) {
            adapter.getData().get(position).getContentBean().setIsCollect(1);
            adapter.getData().get(position).getContentBean().setCollectNum(adapter
                    .getData().get(position).getContentBean().getCollectNum() + 1);
        } else {
            adapter.getData().get(position).getContentBean().setIsCollect(0);
            adapter.getData().get(position).getContentBean().setCollectNum(adapter
                    .getData().get(position).getContentBean().getCollectNum() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void addCollectFail(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void cancelCollectionSuccess(int position) {

    }

    @Override
    public void cancelCollectionFail(String msg) {

    }

    /**
     * Opens a screen chosen by the tapped row's item type. Types 1 (video), 2 (article) and 3
     * (audio) open for result with type and typeId. Type 4 opens a web page with its title and
     * url, without a result. Any other type does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Remembered so onActivityResult can update this same row.
        currentPosition = position;
        List<CommunityBean> data = this.adapter.getData();
        // This local type shadows the field: it is the item's own content type, not the
        // fragment's.
        int type = data.get(position).getContentBean().getType();
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("typeId", data.get(position).getContentBean().getId());
        if (data.get(position).getItemType() == 1) {
            intent.setClass(mContext, VideoDetailActivity.class);
            startActivityForResult(intent,REQUEST_CODE_DETAIL);
        } else if (data.get(position).getItemType() == 3) {
            intent.setClass(mContext, AudioDetailActivity.class);
            startActivityForResult(intent,REQUEST_CODE_DETAIL);
        } else if (data.get(position).getItemType() == 2) {
            intent.setClass(mContext, ArticleDetailActivity.class);
            startActivityForResult(intent,REQUEST_CODE_DETAIL);
        } else if (data.get(position).getItemType() == 4) {
            intent.setClass(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", data.get(position).getContentBean().getTitle());
            intent.putExtra("url", data.get(position).getContentBean().getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        switch (view.getId()) {
            case R.id.civ_avatar:
                goDoctorDetail(position);
                break;
            // Each thumbnail opens its own image by index: iv1 the first URL, iv2 the second and
            // iv3 the third.
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
                Intent intent = new Intent();
                intent.setClass(mContext, ShowBigImageActivity.class);
                if (view.getId() == R.id.iv1) {
                    intent.putExtra("url", ((CommunityBean) data.get(position)).getContentBean().getImg().get(0));
                } else if (view.getId() == R.id.iv2) {
                    intent.putExtra("url", ((CommunityBean) data.get(position)).getContentBean().getImg().get(1));
                } else if (view.getId() == R.id.iv3) {
                    intent.putExtra("url", ((CommunityBean) data.get(position)).getContentBean().getImg().get(2));
                }
                startActivity(intent);
                break;
            case R.id.ll_collect:
                //收藏
                RecommendBean contentBean = (RecommendBean) this.adapter.getData().get(position).getContentBean();
                JSONObject collect = new JSONObject();
                try {
                    collect.put("collectId", contentBean.getId());
                    collect.put("collectType", contentBean.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the opposite of the current state (0 if collected, else 1). The row only
                // changes when addCollectSuccess returns with that state.
                presenter.addCollect(collect.toString(), position, contentBean.getIsCollect() == 1 ? 0 : 1);
                break;
            case R.id.ll_like:
                contentBean = (RecommendBean) this.adapter.getData().get(position).getContentBean();
                JSONObject param = new JSONObject();
                try {
                    param.put("belongId", contentBean.getId());
                    param.put("belongType", contentBean.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the opposite of the current like state; the row only changes when
                // addThumUpSuccess returns.
                presenter.addThumUp(param.toString(), position, contentBean.getIsThumbUp() == 1 ? 0 : 1);
                break;
        }
    }

    /**
     * Opens the doctor page for the tapped row's doctorId.
     */
    private void goDoctorDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(mContext, DoctorDetailActivity.class);
        intent.putExtra("doctorId", adapter.getData().get(position)
                .getContentBean().getDoctorId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues paging from the last loaded item's timestamp.
        getDataFromServer(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies like and comment changes reported by the detail screen into the row at
        // currentPosition, and redraws it only if something differed. Missing extras read as 0.
        // The like count is replaced only when the like state changed: for example, before 0 with
        // 5 likes, a result of thumbUp 1 with a count of 6 sets both.
        if (requestCode==REQUEST_CODE_DETAIL&&resultCode==Activity.RESULT_OK){
            boolean modify = false;//是否修改过item
            int thumbUp=data.getIntExtra("thumbUp",0);
            int thumbUpNum=data.getIntExtra("thumUpNum",0);
            int commentNum=data.getIntExtra("commentNum",0);
            int preThumbUp=adapter.getData().get(currentPosition).getContentBean().getIsThumbUp();
            int preCommentNum=adapter.getData().get(currentPosition).getContentBean().getCommentNum();
            if (thumbUp!=preThumbUp){
                adapter.getData().get(currentPosition).getContentBean().setIsThumbUp(thumbUp);
                adapter.getData().get(currentPosition).getContentBean().setThumbNum(thumbUpNum);
                modify=true;
            }
            if (preCommentNum!=commentNum){
                adapter.getData().get(currentPosition).getContentBean().setCommentNum(commentNum);
                modify=true;
            }
            if (modify){
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }
}
