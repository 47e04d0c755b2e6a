/*
 * Shows one community item, whose kind comes from the type extra, together with its comments, and
 * lets the user like, collect, share, comment and reply. initData builds the comment adapter, lets
 * a subclass add a header through setHeaderView, and asks CommunityDetailPresenter for the detail.
 * The presenter answers through the CommunityDetailView callbacks, which update commentBeans,
 * detailBean and commentNum. The isReply and currentPosition fields are set when the input frame
 * opens and read when publishing, so they decide whether a post becomes a top-level comment or a
 * reply. On leaving, handleBack returns the like and comment figures to the caller.
 */
package irc.cn.com.irchospital.community.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.fragment.ShareFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.community.detail.comment.CommentAdapter;
import irc.cn.com.irchospital.community.detail.comment.CommentBean;
import irc.cn.com.irchospital.community.detail.reply.ReplyActivity;
import irc.cn.com.irchospital.community.detail.reply.ReplyBean;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, CommunityDetailView {


    private CommunityDetailPresenter presenter;
    /**
     * Content kind read from the intent, defaulting to 1. It is sent as belongType or collectType,
     * and share uses it to pick a link prefix.
     */
    private int type;
    private String typeId;
    /**
     * Given to the adapter in initData and afterwards changed in place (clear, addAll, add,
     * setters), each time followed by an adapter notification.
     */
    private List<CommentBean> commentBeans;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    protected CommentAdapter adapter;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_thumb_up)
    ImageView ivThumbUp;
    @BindView(R.id.rl_bottom_tool_bar)
    RelativeLayout rlBottomToolBar;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;
    @BindView(R.id.rl_comment_frame)
    RelativeLayout rlCommentFrame;
    /**
     * Set true when an item's comment icon opens the input, and false by the write-comment and
     * empty-view actions. The publish step reads it.
     */
    private boolean isReply = false;//是否是二级回复
    /**
     * Index into commentBeans of the comment being replied to; it is only read while isReply is
     * true.
     */
    private int currentPosition = 0;
    private CommunityDetailBean detailBean;
    protected String doctorId;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    /**
     * Count shown in tvCommentNum and returned on exit. It starts from the server's count and is
     * raised locally by one for each new comment.
     */
    private int commentNum = 0;
    /**
     * Not assigned in this class, yet getDetailSuccess dereferences it, so it must be set before
     * the detail arrives.
     */
    protected TextView tvAllCommentPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_community_detail);
        initToolBar("详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // The input frame stays hidden until a write, reply or empty-view tap opens it.
        rlCommentFrame.setVisibility(View.GONE);
        rvComment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change, including the start of a drag, hides the input frame,
                // discards its text and closes the keyboard.
                handlePublishSuccess();
            }
        });
        rvComment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 is the header row and gets top spacing. With one header, the last
                // comment sits at adapter position equal to the data size and gets bottom spacing.
                // Example: with 3 comments the header is 0 and comments are 1 to 3, so only rows 0
                // and 3 get vertical margins. With no comments, every row after position 0 gets
                // bottom spacing.
                int position = parent.getChildAdapterPosition(view);
                int spacingSides = DensityUtils.dp2px(getApplicationContext(), 12);
                int spacingSides1 = DensityUtils.dp2px(getApplicationContext(), 12);
                int spacing = DensityUtils.dp2px(getApplicationContext(), 10);
                if (position == 0) {
                    outRect.set(spacingSides, spacing, spacingSides1, 0);
                } else if (adapter.getData().size() == 0) {
                    outRect.set(spacingSides, 0, spacingSides1, spacing);
                } else if (position == adapter.getData().size()) {
                    outRect.set(spacingSides, 0, spacingSides1, spacing);
                } else {
                    outRect.set(spacingSides, 0, spacingSides1, 0);
                }
            }
        });
        if (getToolbar() != null) {
            // The toolbar arrow closes the keyboard first, then takes the same exit path as the
            // system back key.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyBoardUtils.closeKeybord(etCommentContent, getApplicationContext());
                    handleBack();
                }
            });
        }
        // Hidden until updateCommentNum sees a non-zero count.
        tvCommentNum.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new CommunityDetailPresenter(this);
        type = getIntent().getIntExtra("type", 1);
        typeId = getIntent().getStringExtra("typeId");
        commentBeans = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.item_comment, commentBeans);
        adapter.setOnItemChildClickListener(this);
        rvComment.setAdapter(adapter);
        // Runs before the detail request, so a subclass's header is in place before
        // getDetailSuccess fills the list.
        setHeaderView();
        getDetail();
    }

    /**
     * 添加头布局
     */
    protected void setHeaderView() {
        //子类重写
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // The request always carries type and typeId; msgId is added only when the caller passed
        // one.
        JSONObject json = new JSONObject();
        String msgId = getIntent().getStringExtra("msgId");
        try {
            if (msgId != null) {
                json.put("msgId", msgId);
            }
            json.put("type", type);
            json.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.getCommunityDetail(json.toString());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        switch (view.getId()) {
            case R.id.civ_avatar:
                // Only avatars of users whose type is doctor open a detail page; a tap on any
                // other avatar does nothing.
                if (((CommentBean) this.adapter.getData().get(position)).getUserType().equals("doctor")) {
                    goDoctorDetail(((CommentBean) this.adapter.getData().get(position)).getUserId());
                }
                break;
            case R.id.iv_like:
                // Comment likes use belongType 6 with the comment's id. The request asks for the
                // opposite of the current state: 1 becomes 0, and 0 or any other value becomes 1.
                JSONObject json = new JSONObject();
                int isThumbUp;
                try {
                    json.put("belongId", commentBeans.get(position).getCommentId());
                    json.put("belongType", 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (commentBeans.get(position).getIsThumbUp() == 1) {
                    isThumbUp = 0;
                } else {
                    isThumbUp = 1;
                }
                presenter.addLike(json.toString(), position, isThumbUp);
                break;
            case R.id.iv_comment:
                // Opens the input for a reply and records which comment it targets, for use in the
                // publish step.
                rlCommentFrame.setVisibility(View.VISIBLE);
                KeyBoardUtils.openKeybord(etCommentContent, this);
                etCommentContent.requestFocus();
                isReply = true;
                currentPosition = position;
                break;
            case R.id.tv_more_comment:
                intent = new Intent(this, ReplyActivity.class);
                intent.putExtra("commentId", commentBeans.get(position).getCommentId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_thumb_up, R.id.iv_collect, R.id.iv_share, R.id.tv_write_comment, R.id.tv_publish_comment, R.id.iv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // The collect icon's selected state mirrors whether the item is collected, so a
                // tap requests the opposite. The icon itself only changes in collectSuccess.
                if (ivCollect.isSelected()) {
                    collectContent(false);
                } else {
                    collectContent(true);
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_thumb_up:
                // Liking the item itself uses typeId and type, and passes position -1 so
                // addLikeSuccess updates detailBean rather than a comment.
                JSONObject json = new JSONObject();
                try {
                    json.put("belongId", typeId);
                    json.put("belongType", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The current like state comes from detailBean, so nothing is sent until the
                // detail has loaded.
                if (detailBean == null || detailBean.getContent() == null) {
                    ToastUtil.showShort(this, "数据不能为空！");
                    break;
                }
                int isThumbUp = 1;
                if (detailBean.getContent().getIsThumbUp() == 1) {
                    isThumbUp = 0;
                }
                presenter.addLike(json.toString(), -1, isThumbUp);
                break;


            case R.id.tv_write_comment://写评论
                isReply = false;
                rlCommentFrame.setVisibility(View.VISIBLE);
                KeyBoardUtils.openKeybord(etCommentContent, this);
                etCommentContent.requestFocus();
                break;
            case R.id.tv_publish_comment://发布评论
                // The keyboard closes before validation, so even a blank post dismisses it.
                KeyBoardUtils.closeKeybord(etCommentContent, this);
                // Rejects empty text and text made only of whitespace; the trimmed text is what
                // gets sent.
                if (!TextUtils.isEmpty(etCommentContent.getText()) && etCommentContent.getText().toString().trim().length() != 0) {

                    JSONObject json1 = new JSONObject();
                    try {
                        if (isReply) {//回复二级评论
                            // A reply names the same comment both as the thread (commentId) and as
                            // the target (passiveId), with passiveType comment.
                            json1.put("commentId", commentBeans.get(currentPosition).getCommentId());
                            json1.put("passiveId", commentBeans.get(currentPosition).getCommentId());
                            json1.put("passiveType", "comment");
                            json1.put("message", etCommentContent.getText().toString().trim());
                            presenter.addReply(currentPosition, json1.toString());
                        } else {
                            //发布评论
                            json1.put("belongId", typeId);
                            json1.put("belongType", type);
                            json1.put("message", etCommentContent.getText().toString().trim());
                            presenter.addComment(json1.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(this, "评论内容不能为空！");
                }
                break;
            case R.id.iv_comment:
                // Toggles between the header and the comments. If row 0 alone is visible it
                // scrolls to row 1; otherwise it scrolls back to row 0. Example: with rows 2 to 5
                // on screen, a tap returns to the header.
                RecyclerView.LayoutManager layoutManager = rvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = llm.findFirstVisibleItemPosition();
                    int lastPosition = llm.findLastVisibleItemPosition();
                    if (firstVisibleItem == 0 && lastPosition == 0) {
                        rvComment.scrollToPosition(1);
                    } else {
                        rvComment.scrollToPosition(0);
                    }
                }
                break;
        }
    }


    //分享
    private void share() {
        // The share link is a fixed prefix for the content type followed by typeId. Only types 1,
        // 2, 3 and 5 have a prefix; any other type shows a toast instead.
        if (detailBean == null) {
            ToastUtil.showShort(this, "数据不能为空！");
            return;
        }
        String shareUrl = null;
        if (type == 1) {
            shareUrl = APIHelper.H5_SHARE_VIDEO + typeId;
        } else if (type == 2) {//文章
            shareUrl = APIHelper.H5_SHARE_ARTICLE + typeId;
        } else if (type == 3) {//声音
            shareUrl = APIHelper.H5_SHARE_VOICE + typeId;
        } else if (type == 5) {//通知
            shareUrl = APIHelper.H5_SHARE_NOTICE + typeId;
        }
        if (shareUrl == null) {
            ToastUtil.showShort(CommunityDetailActivity.this, "分享链接不能为空！");
            return;
        }
        // A missing title or description ends the share silently, without a toast.
        if (detailBean.getContent().getTitle() == null)
            return;
        if (detailBean.getContent().getDescription() == null)
            return;
        ShareFragment fragment = ShareFragment.newInstance(detailBean.getContent().getTitle(), detailBean.getContent().getDescription(), shareUrl);
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 收藏或取消收藏
     */

    private void collectContent(boolean isCollect) {
        JSONObject json = new JSONObject();
        try {
            // The same body serves both collect and cancel; the isCollect flag passed to the
            // presenter tells them apart.
            json.put("collectId", typeId);
            json.put("collectType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.collectContent(isCollect, json.toString());
    }

    @Override
    public void collectSuccess(boolean isCollect) {
        // Updates the icon only after the server confirms, keeping it in step with the stored
        // state.
        if (isCollect) {
            ToastUtil.showShort(this, "收藏成功！");
            ivCollect.setSelected(true);
        } else {
            ToastUtil.showShort(this, "取消收藏成功！");
            ivCollect.setSelected(false);
        }
    }

    @Override
    public void collectFail(String error) {
        ToastUtil.showShort(this, error);
    }


    @Override
    public void addCommentSucess(CommentBean commentBean) {
        // The input is reset before the list changes, so the frame closes even while the new row
        // is inserted.
        handlePublishSuccess();
        commentBeans.add(0, commentBean);
        // The new comment goes to data index 0, which is adapter position 1 because one header row
        // comes first.
        adapter.notifyItemInserted(1);
        ToastUtil.showShort(this, "评论成功！");
        // Removes the empty-comment footer, if one was shown, now that a comment exists.
        if (adapter.getFooterLayout() != null) {
            adapter.removeAllFooterView();
        }
        commentNum++;
        updateCommentNum();
    }

    @Override
    public void addCommentFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void getCommentFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void getCommentSuccess(List<CommentBean> commentBeans) {

    }

    @Override
    public void getDetailSuccess(CommunityDetailBean communityDetailBean) {
        // The whole bean is kept for later like, share and back handling.
        detailBean = communityDetailBean;
        doctorId = communityDetailBean.getContent().getDoctorId();
        // With comments, the list is replaced and the count is taken from the content's comment
        // number rather than the list size. With none, a footer invites the first comment and
        // commentNum keeps its current value.
        if (communityDetailBean.getComment() != null && communityDetailBean.getComment().size() > 0) {
            tvAllCommentPrompt.setVisibility(View.VISIBLE);
            commentBeans.clear();
            commentBeans.addAll(communityDetailBean.getComment());
            commentNum = communityDetailBean.getContent().getCommentNum();
            updateCommentNum();
        } else {
            tvAllCommentPrompt.setVisibility(View.GONE);
            // Tapping the empty view opens a top-level comment, just as the write-comment button
            // does.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_comment, rvComment, false);
            emptyView.findViewById(R.id.tv_no_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isReply = false;
                    rlCommentFrame.setVisibility(View.VISIBLE);
                    KeyBoardUtils.openKeybord(etCommentContent, getApplicationContext());
                    etCommentContent.requestFocus();
                }
            });
            adapter.setFooterView(emptyView);
        }
        adapter.notifyDataSetChanged();
        if (communityDetailBean.getContent() != null) {
            // Collect and like icons follow the server flags: 1 means set, and any other value
            // means unset.
            int isCollect = communityDetailBean.getContent().getIsCollect();
            ivCollect.setSelected(isCollect == 1);
            if (communityDetailBean.getContent().getIsThumbUp() == 1) {
                ivThumbUp.setImageResource(R.mipmap.community_icon_like_s);
            } else {
                ivThumbUp.setImageResource(R.mipmap.community_icon_like_n);
            }
        }
    }

    @Override
    public void getDetailFail(String error) {
        ToastUtil.showShort(this, error);
    }

    private void updateCommentNum() {
        // Hides the badge at 0 and caps the text at 99+. For example, 7 shows "7" and 150 shows
        // "99+".
        if (commentNum == 0) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            if (commentNum > 99) {
                tvCommentNum.setText("99+");
            } else {
                tvCommentNum.setText("" + commentNum);
            }
        }
    }

    @Override
    public void addReplySuccess(int position, ReplyBean replyBean) {
        handlePublishSuccess();
        // Only the comment's latest-reply preview and reply count change. The row is refreshed at
        // adapter position index plus one, to skip the header.
        commentBeans.get(position).setReplyName(replyBean.getReplyName());
        commentBeans.get(position).setReplyMessage(replyBean.getReplyMessage());
        commentBeans.get(position).setReplyNum(commentBeans.get(position).getReplyNum() + 1);
        adapter.notifyItemChanged(position + 1);
        ToastUtil.showShort(this, "添加回复成功！");
    }

    @Override
    public void addReplyFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void addLikeSuccess(int position, int isThumbUp) {
        // Position -1 marks the item's own like; any other value indexes commentBeans. Counts move
        // by one in the direction of the new state, so each toggle undoes the previous one.
        if (position == -1) {
            detailBean.getContent().setIsThumbUp(isThumbUp);
            if (isThumbUp == 1) {
                detailBean.getContent().setThumbNum(detailBean.getContent().getThumbNum() + 1);
                ivThumbUp.setImageResource(R.mipmap.community_icon_like_s);
            } else {
                detailBean.getContent().setThumbNum(detailBean.getContent().getThumbNum() - 1);
                ivThumbUp.setImageResource(R.mipmap.community_icon_like_n);
            }

        } else {
            if (isThumbUp == 1) {
                commentBeans.get(position).setIsThumbUp(1);
                commentBeans.get(position).setThumbUpNum(commentBeans.get(position).getThumbUpNum() + 1);
            } else {
                commentBeans.get(position).setIsThumbUp(0);
                commentBeans.get(position).setThumbUpNum(commentBeans.get(position).getThumbUpNum() - 1);
            }
            // The adapter position is the data index plus one for the header row.
            adapter.notifyItemChanged(position + 1);
        }


    }

    @Override
    public void addLikeFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    //进入医生详情
    private void goDoctorDetail(String doctorId) {
        Intent intent = new Intent();
        intent.setClass(this, DoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        startActivity(intent);
    }

    private void handleBack() {
        // The result carries the like state and counts so the caller can update its own row. The
        // commentThumbUp extra is echoed unchanged from the launching intent. If the detail never
        // loaded, no result is set and the caller receives Activity.RESULT_CANCELED.
        if (detailBean != null && detailBean.getContent() != null) {
            Intent intent = new Intent();
            intent.putExtra("thumbUp", detailBean.getContent().getIsThumbUp());
            intent.putExtra("thumUpNum", detailBean.getContent().getThumbNum());
            intent.putExtra("commentNum", commentNum);
            intent.putExtra("commentThumbUp", getIntent().getBooleanExtra("commentThumbUp", false));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void handlePublishSuccess() {
        // Resets the input fully (empty text, hidden frame, no focus, keyboard closed). It runs
        // after a post and on every scroll-state change.
        etCommentContent.setText("");
        rlCommentFrame.setVisibility(View.GONE);
        etCommentContent.clearFocus();
        KeyBoardUtils.closeKeybord(etCommentContent, this);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through handleBack instead of the default finish, so the
        // result is set before closing.
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView runs only if initData got as far as creating the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
