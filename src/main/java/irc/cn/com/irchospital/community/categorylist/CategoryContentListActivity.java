/*
 * Shows a paged, pull-to-refresh list of community content for one category, chosen by the
 * launching intent's "type" extra and optionally narrowed by a "doctorId" extra. Refresh and
 * load-more both go through getDataFromServer to CategoryListPresenter, which calls back into the
 * CategoryListView methods here; those callbacks replace or append adapter rows and update like
 * and collect counts in place. Tapping a row opens a detail screen chosen by the item's type, and
 * the tapped position is remembered so that onActivityResult can patch that row from the result.
 * The presenter is detached in onDestroy, so replies that arrive afterwards are dropped.
 */
package irc.cn.com.irchospital.community.categorylist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.fragment.ShareFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.CommunityAdapter;
import irc.cn.com.irchospital.community.CommunityBean;
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.community.bean.RecommendBean;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.topnews.TopNewsDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryContentListActivity extends BaseActivity implements CategoryListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Rows requested per page. A reply shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Marks the detail screens whose result should patch the tapped row. The web view for Q&A is
     * started without a result.
     */
    private static final int REQUEST_CODE_DETAIL = 200;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.srl_category_content)
    SmartRefreshLayout srlCategoryContent;
    private CategoryListPresenter presenter;
    private CommunityAdapter adapter;
    /**
     * Last page loaded. It is reset to 1 on refresh and advanced only after a load-more succeeds.
     */
    private int page = 1;
    private String title;
    private int type = 1;//1:文章，2：视频，3：音频,4:问答,5：收藏,6:点赞
    private String doctorId;
    /**
     * Row index of the last tap. onItemClick sets it and onActivityResult reads it, so it must
     * still point at the same row when the detail screen returns.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_article_list);
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        // The default here is 0, not the field's initial 1. A launch without a "type" extra
        // therefore makes the presenter fall back to its general list URL.
        type = getIntent().getIntExtra("type", 0);
        initToolBar(title);
        rvArticle.setLayoutManager(new LinearLayoutManager(this));
        rvArticle.addItemDecoration(new CommonDivider(this));
        // A pull-down gesture reaches onRefresh, which reloads from page 1.
        srlCategoryContent.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        doctorId = getIntent().getStringExtra("doctorId");
        List<CommunityBean> data = new ArrayList<>();
        adapter = new CommunityAdapter(data);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Load-more is wired to onLoadMoreRequested and fires as the list nears its end.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rvArticle);
        adapter.setPreLoadNumber(1);
        rvArticle.setAdapter(adapter);
        presenter = new CategoryListPresenter(this);
        // autoRefresh runs the first load through onRefresh, so page 1 is fetched without a
        // separate call.
        srlCategoryContent.autoRefresh();
    }

    @Override
    public void getCategoryListSuccess(List<RecommendBean> bean, boolean loadMore) {
        List<CommunityBean> data = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            CommunityBean communityBean = new CommunityBean();
            communityBean.setItemType(bean.get(i).getType());
            communityBean.setContentBean(bean.get(i));
            data.add(communityBean);
        }
        if (loadMore) {
            // The page advances only on success. A failed load-more therefore asks for the same
            // page again on retry.
            page++;
            // The index of the old last row is taken before addData, so the row that used to end
            // the list is redrawn after the append.
            int pos = adapter.getData().size() - 1;
            adapter.addData(data);
            adapter.notifyItemChanged(pos);
            // Example: a load-more that returns 7 rows calls loadMoreEnd and the footer stops
            // asking. A reply of exactly 10 rows calls loadMoreComplete, and another page will be
            // requested.
            if (bean.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.setNewData(data);
            srlCategoryContent.finishRefresh(0);
            // On refresh, a full page leaves load-more as it is, while a short first page ends it
            // at once.
            if (bean.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getCategoryListFail(String msg, boolean loadMore) {
        ToastUtil.showShort(this, msg);
        if (loadMore) {
            adapter.loadMoreFail();
        } else {
            // onRefresh turned load-more off for the request, so a failed refresh must turn it
            // back on here.
            srlCategoryContent.finishRefresh(false);
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void addThumUpSuccess(int position, int isThumUp) {
        List<CommunityBean> data = adapter.getData();
        if (isThumUp == 1) {
            data.get(position).getContentBean().setIsThumbUp(1);
            data.get(position).getContentBean().setThumbNum(data.get(position).getContentBean().getThumbNum() + 1);
        } else {
            data.get(position).getContentBean().setIsThumbUp(0);
            data.get(position).getContentBean().setThumbNum(data.get(position).getContentBean().getThumbNum() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void addThumUpFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void cancelCollectionSuccess(int position) {
        // Removing the row shifts every later row down by one, so positions saved earlier, such as
        // currentPosition, may then point at a different item.
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void cancelCollectionFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void addCollectSuccess(int position, int isCollect) {
        if (isCollect == 1) {
            adapter.getData().get(position).getContentBean().setIsCollect(1);
            adapter.getData().get(position).getContentBean().setCollectNum(adapter.getData().get(position).getContentBean().getCollectNum() + 1);
        } else {
            adapter.getData().get(position).getContentBean().setIsCollect(0);
            adapter.getData().get(position).getContentBean().setCollectNum(adapter.getData().get(position).getContentBean().getCollectNum() - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void addCollectFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentPosition = position;
        List<CommunityBean> data = this.adapter.getData();
        // Type 6 rows are liked comments. For them the route is taken from getCommentType, and
        // commentThumbUp is sent as true.
        int itemType = data.get(position).getContentBean().getType();
        boolean isCommentThumUp = false;
        // 6: liked comment, open the detail of the content it belongs to
        if (itemType == 6) {
            isCommentThumUp = true;
            itemType = data.get(position).getContentBean().getCommentType();
        }

        // These extras are set before the branch. The type 4 (liked comment) branch and the type 5
        // branch then overwrite "type" with 5 and put "typeId" again with the same id.
        Intent intent = new Intent();
        intent.putExtra("type", itemType);
        intent.putExtra("commentThumbUp", isCommentThumUp);
        intent.putExtra("typeId", data.get(position).getContentBean().getId());

        // Type 1 opens video, 3 audio and 2 article. Type 4 opens the top-news detail when it came
        // from a liked comment, and otherwise the web page. Any other type opens nothing.
        if (itemType == 1) {
            intent.setClass(CategoryContentListActivity.this, VideoDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (itemType == 3) {
            intent.setClass(CategoryContentListActivity.this, AudioDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (itemType == 2) {
            intent.setClass(CategoryContentListActivity.this, ArticleDetailActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else if (itemType == 4) {
            if (isCommentThumUp) {
                intent.setClass(CategoryContentListActivity.this, TopNewsDetailActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("typeId", data.get(position).getContentBean().getId());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            } else {
                intent.setClass(CategoryContentListActivity.this, BaseWebViewActivity.class);
                intent.putExtra("title", data.get(position).getContentBean().getTitle());
                intent.putExtra("url", data.get(position).getContentBean().getUrl());
                // Started without a request code, so returning from the web page never reaches
                // onActivityResult.
                startActivity(intent);
            }
        } else if (itemType == 5) {
            intent.setClass(CategoryContentListActivity.this, TopNewsDetailActivity.class);
            intent.putExtra("type", 5);
            intent.putExtra("typeId", data.get(position).getContentBean().getId());
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommunityBean> data = adapter.getData();
        switch (view.getId()) {
            case R.id.ll_like:
                RecommendBean likeBean = this.adapter.getData().get(position).getContentBean();
                JSONObject likeObj = new JSONObject();
                try {
                    // A liked comment is sent as belongType 6 with the comment's id and no
                    // doctorId. Other content sends its own type, id and doctor.
                    if (likeBean.getType() == 6) {
                        likeObj.put("belongType", 6);
                        likeObj.put("belongId", likeBean.getCommentId());
                    } else {
                        likeObj.put("belongType", likeBean.getType());
                        likeObj.put("belongId", likeBean.getId());
                        likeObj.put("doctorId", likeBean.getDoctorId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The requested state is the opposite of the current one. Example: a row with
                // isThumbUp 1 sends 0, which unlikes it, and addThumUpSuccess later applies that
                // 0.
                presenter.addThumUp(likeObj.toString(), position, likeBean.getIsThumbUp() == 1 ? 0 : 1);
                break;
            case R.id.ll_collect:
                RecommendBean collectBean = this.adapter.getData().get(position).getContentBean();
                JSONObject collectObj = new JSONObject();
                try {
                    collectObj.put("collectId", collectBean.getId());
                    collectObj.put("collectType", collectBean.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same toggle for collecting: a row with isCollect 0 sends 1.
                presenter.addCollect(collectObj.toString(), position, collectBean.getIsCollect() == 1 ? 0 : 1);
                break;
            case R.id.iv_share:
                shareContent(position);
                break;
            case R.id.civ_avatar:
                goDoctorDetail(position);
                break;
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
                Intent intent = new Intent();
                intent.setClass(CategoryContentListActivity.this, ShowBigImageActivity.class);
                // iv1, iv2 and iv3 show images 0, 1 and 2, so getImg must hold at least as many
                // entries as the image that was tapped.
                if (view.getId() == R.id.iv1) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(0));
                } else if (view.getId() == R.id.iv2) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(1));
                } else if (view.getId() == R.id.iv3) {
                    intent.putExtra("url", data.get(position).getContentBean().getImg().get(2));
                }
                startActivity(intent);
                break;
        }
    }

    private void shareContent(int position) {
        // The share sheet receives the row's title, detail text and url.
        ShareFragment shareFragment = ShareFragment.newInstance(adapter.getData().get(position).getContentBean().getTitle(), adapter.getData().get(position).getContentBean().getDetail(), adapter.getData().get(position).getContentBean().getUrl());
        shareFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 去医生详情
     */
    private void goDoctorDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(CategoryContentListActivity.this, DoctorDetailActivity.class);
        intent.putExtra("doctorId", adapter.getData().get(position).getContentBean().getDoctorId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is turned off while a refresh is in flight, so the two requests do not both
        // change the list and page.
        adapter.setEnableLoadMore(false);
        getDataFromServer(false);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the collection list (type 5) offers a long-press action, but returning true
        // consumes the long press for every type.
        if (type == 5) {
            showCancelCollectionDialog(position);
        }
        return true;
    }

    /**
     * Builds the paging query. Example: a refresh resets page to 1 and requests page 1. A
     * load-more then requests page 2, and page becomes 2 only in getCategoryListSuccess, so the
     * next load-more asks for page 3.
     */
    private void getDataFromServer(boolean isLoadMore) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("rows", PAGE_SIZE);
            if (!isLoadMore)
                page = 1;
            obj.put("page", isLoadMore ? page + 1 : page);
            // doctorId is added only when the screen was launched with one, which limits the list
            // to that doctor's content.
            if (doctorId != null) {
                obj.put("doctorId", doctorId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getMoreRecommend(type, obj.toString(), isLoadMore);
    }

    /**
     * The position is captured when the dialog opens and is used again when the user confirms.
     */
    private void showCancelCollectionDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消收藏").setMessage("确定要取消收藏吗？").
                setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RecommendBean item = adapter.getData().get(position).getContentBean();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("collectId", item.getId());
                    obj.put("collectType", item.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For an item that is collected, this sends 0. addCollectSuccess then clears the
                // flag and lowers the count, and the row stays on screen.
                presenter.addCollect(obj.toString(), position, item.getIsCollect() == 1 ? 0 : 1);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            // The default is true, so a result without the "commentThumbUp" extra reloads the
            // whole list instead of patching one row.
            boolean isCommentThumUp = data.getBooleanExtra("commentThumbUp", true);
            if (isCommentThumUp) {
                srlCategoryContent.autoRefresh();
            } else {
                boolean needRefresh = false;
                // The detail screen reports its final like state, like count and comment count
                // under these keys, and each defaults to 0 when missing.
                int isThumbUp = data.getIntExtra("thumbUp", 0);
                int thumbUpNum = data.getIntExtra("thumUpNum", 0);
                int commentNum = data.getIntExtra("commentNum", 0);
                int isThumbUpTemp = adapter.getData().get(currentPosition).getContentBean().getIsThumbUp();
                int commentNumTemp = adapter.getData().get(currentPosition).getContentBean().getCommentNum();
                //判断是否点赞
                if (isThumbUp != isThumbUpTemp) {
                    // The returned like count is applied only when the like state changed. A
                    // different count with the same state is ignored.
                    adapter.getData().get(currentPosition).getContentBean().setIsThumbUp(isThumbUp);
                    adapter.getData().get(currentPosition).getContentBean().setThumbNum(thumbUpNum);
                    needRefresh = true;
                }
                //判断评论数
                if (commentNumTemp != commentNum) {
                    adapter.getData().get(currentPosition).getContentBean().setCommentNum(commentNum);
                    needRefresh = true;
                }
                // The row is redrawn only when something actually changed.
                if (needRefresh) {
                    adapter.notifyItemChanged(currentPosition);
                }
            }

        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter's callbacks skip this activity, which stops late replies
        // from touching the destroyed views.
        if (presenter != null)
            presenter.detachView();
    }
}
