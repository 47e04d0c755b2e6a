/*
 * Shows one comment with its replies and lets the user post a new reply. initData reads commentId
 * and msgId from the intent, sets up the reply list with a header view, and asks ReplyPresenter
 * for the data; getCommentDetailSuccess then fills the header and the list. The reply target is
 * shared state: currentPosition, the input hint and detailBean together decide in onViewClicked
 * whether a reply goes to the comment itself, to a listed reply, or to the latest reply shown in
 * the header. Tapping a row, tapping the latest reply, scrolling and a successful post each change
 * that state.
 */
package irc.cn.com.irchospital.community.detail.reply;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.topnews.TopNewsDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyActivity extends BaseActivity implements ReplyView , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener {

    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;

    private ReplyPresenter presenter;
    private ReplyAdapter adapter;
    /**
     * The backing list is shared with the adapter. The activity changes it in place and then
     * notifies the adapter, so it must stay the same instance.
     */
    private List<ReplyBean> replyBeans;
    private CircleImageView civAvatar,civReplyAvatar;
    private TextView tvName,tvTime,tvContent,tvOriginalContent;
    private LinearLayout llLastReply;
    private TextView tvReplyName,tvReplyTime,tvReplyContent,tvAllComment;
    /**
     * Starts from the intent and is replaced by the server's comment id when the detail response
     * carries one; every posted reply sends it.
     */
    private String commentId;
    /**
     * When present, the header also shows the latest reply and a link to the original content.
     */
    private String msgId;
    /**
     * The reply target that onViewClicked reads. -1 means the header's latest reply. Any other
     * value indexes replyBeans, unless the hint is still the default one, in which case the reply
     * goes to the comment itself.
     */
    private int currentPosition = 0; //当前位置
    /**
     * Null until the detail response arrives; the header click handlers and the -1 publish path
     * read it.
     */
    private CommentDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_reply);
        initToolBar("更多评论");
        //覆盖父类的点击结束事件
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard attached to the input field before the activity
                // finishes.
                KeyBoardUtils.closeKeybord(etCommentContent, ReplyActivity.this);
                finish();
            }
        });
    }

    //获取头部
    private View getHeaderView(){
        // Inflated with a null parent. The views are kept in fields because updateFirst and
        // updateLastReply write to them only after the data arrives.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_more_reply,null);
        civAvatar = headerView.findViewById(R.id.civ_avatar);
        tvName = headerView.findViewById(R.id.tv_name);
        tvTime = headerView.findViewById(R.id.tv_time);
        tvContent = headerView.findViewById(R.id.tv_content);
        tvOriginalContent = headerView.findViewById(R.id.tv_original_content);

        civReplyAvatar = headerView.findViewById(R.id.civ_reply_avatar);
        tvReplyName = headerView.findViewById(R.id.tv_reply_name);
        tvReplyTime = headerView.findViewById(R.id.tv_reply_time);
        tvReplyContent = headerView.findViewById(R.id.tv_reply_content);
        llLastReply = headerView.findViewById(R.id.ll_last_reply);
        tvAllComment = headerView.findViewById(R.id.tv_all_comment);
        // Both clicks go to onClick below: one opens the original content, the other makes the
        // latest reply the target.
        tvOriginalContent.setOnClickListener(this);
        llLastReply.setOnClickListener(this);
        return headerView;
    }



    @Override
    protected void initView() {
        super.initView();

        rvReply.setLayoutManager(new LinearLayoutManager(this));

        // Adapter positions count the header, so position 0 is the header and gets a 10dp top
        // margin, and position replyBeans.size() is the last reply and gets a 10dp bottom margin.
        // Every row gets 12dp side margins. For example, with 3 replies, positions 1 and 2 get no
        // vertical offset and position 3 gets the bottom margin.
        rvReply.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int left = DensityUtils.dp2px(ReplyActivity.this,12);
                int top = 0;
                int bottom = 0;
                int right = DensityUtils.dp2px(ReplyActivity.this,12);
                //设置间距
                if (position == 0) {
                    outRect.set(left,DensityUtils.dp2px(ReplyActivity.this,10),right,0);
                } else if (position == replyBeans.size()) {
                    outRect.set(left,0,right,DensityUtils.dp2px(ReplyActivity.this,10));
                } else {
                    outRect.set(left,top,right,bottom);
                }
            }
        });

        // Any scroll state change, including the scroll coming to a stop, removes focus from the
        // input and closes the keyboard.
        rvReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //关闭键盘
                etCommentContent.clearFocus();
                KeyBoardUtils.closeKeybord(etCommentContent, ReplyActivity.this);
            }
        });

        // Also on every scroll state change, the target goes back to the comment itself (default
        // hint, currentPosition 0), so a reply started on a row is dropped once the list moves.
        rvReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentPosition = 0;
                handPublishSuccess();
            }
        });

    }

    /**
     * A null name, message or time leaves that header text as it was; the avatar and the content
     * title are always set.
     */
    private void updateFirst(CommentDetailBean detailBean){
        if(detailBean.getName() != null){
            tvName.setText(detailBean.getName());
        }

        if(detailBean.getCommentMessage() != null){
            tvContent.setText(detailBean.getCommentMessage());
        }

        if(detailBean.getCommentTime() != null){
            tvTime.setText(detailBean.getCommentTime());
        }

        //修改头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(detailBean.getAvatar())
                .into(civAvatar);

        tvOriginalContent.setText(detailBean.getContentTitle());
    }

    /**
     * For a reply to a reply, the text becomes message + " //" + target name + ":" + target
     * content, with the name part in blue. For example, message "ok", name "A" and content "hi"
     * give "ok //A:hi": string1 "ok //" has length 5 and string2 "A:" has length 2, so the span
     * covers indices 5 to 7. Without a target name, only the message is shown.
     */
    private void updateLastReply(ReplyBean replyBean){
        if ("comment".equals(replyBean.getPassiveReplyType())){
            //如果回复的类型：评论(comment) 回复(reply)
            tvReplyContent.setText(replyBean.getReplyMessage());
        }else {
            String string1 = replyBean.getReplyMessage() + " //";
            String string2 = replyBean.getPassiveReplyName() + ":";
            String string3 = replyBean.getPassiveReplyContent();
            if(replyBean.getPassiveReplyName() != null && replyBean.getPassiveReplyName().length()>0) {
                SpannableString WordtoSpan = new SpannableString(string1 + string2 + string3);
                WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), string1.length() , string1.length() + string2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvReplyContent.setText(WordtoSpan);
            }else{
                tvReplyContent.setText(replyBean.getReplyMessage());
            }
        }
        tvReplyName.setText(replyBean.getReplyName());
        tvReplyTime.setText(replyBean.getReplyTime());

        //修改头像
        RequestOptions options2 = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(this)
                .applyDefaultRequestOptions(options2)
                .load(replyBean.getReplyAvatar())
                .into(civReplyAvatar);
    }

    @Override
    protected void initData() {
        super.initData();
        commentId = getIntent().getStringExtra("commentId");
        msgId = getIntent().getStringExtra("msgId");
        presenter = new ReplyPresenter(this);
        // Each id is added only when the intent carried it, so the request can hold one, both or
        // neither.
        JSONObject object = new JSONObject();
        try {
            if(commentId != null){
                object.put("commentId",commentId);
            }
            if (msgId != null){
                object.put("msgId",msgId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created with new, so it is an unmanaged RealmList that works here as a plain in-memory
        // list.
        replyBeans = new RealmList<>();

        adapter = new ReplyAdapter(R.layout.item_reply, replyBeans);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // With this single header, adapter positions run one ahead of the replyBeans indexes; the
        // item decoration and the insert in addReplySuccess rely on that.
        adapter.setHeaderView(getHeaderView());
        rvReply.setAdapter(adapter);

        // The request body is the JSON text built above; getCommentDetailSuccess and
        // getCommentDetailFail are the view callbacks for its outcome.
        presenter.getReply(object.toString());
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void getCommentDetailSuccess(CommentDetailBean commentDetailBean) {
        // detailBean is stored even when it is null, so later clicks read whatever the last
        // response gave.
        detailBean = commentDetailBean;
        if(commentDetailBean != null){
            if(commentDetailBean.getCommentId() != null) {
                commentId = commentDetailBean.getCommentId();
            }

            updateFirst(commentDetailBean);

            // Whether a msgId exists decides if the latest-reply block and the original-content
            // link are shown.
            if(msgId != null){
                llLastReply.setVisibility(View.VISIBLE);
                tvOriginalContent.setVisibility(View.VISIBLE);
                updateLastReply(commentDetailBean.getMessageReply());
            } else {
                llLastReply.setVisibility(View.GONE);
                tvOriginalContent.setVisibility(View.GONE);
            }

            // The list is replaced as a whole and then refreshed. An empty or missing reply list
            // hides the all-comments label but leaves the current rows in place.
            if(commentDetailBean.getReply() != null && commentDetailBean.getReply().size() >0){
                tvAllComment.setVisibility(View.VISIBLE);
                replyBeans.clear();
                for (int i = 0; i < commentDetailBean.getReply().size(); i++) {
                    replyBeans.add(commentDetailBean.getReply().get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                tvAllComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCommentDetailFail(String error) {
        ToastUtil.showShort(this,error);
    }

    @Override
    public void addReplySuccess(ReplyBean replyBean) {
        // The hint returns to the default, so the next publish targets the comment unless a row or
        // the latest reply is tapped again.
        handPublishSuccess();
        currentPosition = 0;
        // The new reply goes to the top of the data. Its adapter position equals the header count
        // (1 here), which is why notifyItemInserted uses getHeaderLayoutCount rather than 0.
        replyBeans.add(0,replyBean);
        adapter.notifyItemInserted(adapter.getHeaderLayoutCount());
        etCommentContent.setText("");
        tvAllComment.setVisibility(View.VISIBLE);
        ToastUtil.showShort(this,"回复成功！");
    }

    @Override
    public void addReplyFail(String error) {
        ToastUtil.showShort(this,error);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Puts the reply author's name in the hint. Because the hint is no longer the default,
        // onViewClicked will target replyBeans at currentPosition.
        etCommentContent.setHint("回复 "+replyBeans.get(position).getReplyName()+":");
        etCommentContent.requestFocus();
        KeyBoardUtils.openKeybord(etCommentContent,this);
        currentPosition = position;

    }

    @OnClick(R.id.tv_publish_comment)
    public void onViewClicked(View view) {
        // Empty text is refused with a toast, and nothing is sent.
        if(TextUtils.isEmpty(etCommentContent.getText())){
            ToastUtil.showShort(this,"回复内容不能为空！");
            return;
        }

        JSONObject object = new JSONObject();
        // There are three targets. The default hint means the comment itself (passiveId is
        // commentId, type "comment"). Any other hint means the reply at currentPosition.
        // currentPosition -1 means the header's latest reply. The last two both send type "reply"
        // with the trimmed message.
        if(currentPosition != -1) {
            if (etCommentContent.getHint().equals("优质的评论将会被优先展示")) {
                try {
                    object.put("commentId", commentId);
                    object.put("passiveId", commentId);
                    object.put("passiveType", "comment");
                    object.put("message", etCommentContent.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    object.put("commentId", commentId);
                    object.put("passiveId", replyBeans.get(currentPosition).getReplyId());
                    object.put("passiveType", "reply");
                    object.put("message", etCommentContent.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            try {
                object.put("commentId", commentId);
                object.put("passiveId", detailBean.getMessageReply().getReplyId());
                object.put("passiveType", "reply");
                object.put("message", etCommentContent.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The keyboard closes right after the request goes to the presenter; the input is cleared
        // only in addReplySuccess.
        presenter.addReply(object.toString());
        KeyBoardUtils.closeKeybord(etCommentContent, ReplyActivity.this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is the field, because the parameter has the same name. Only avatar taps are
        // handled, and only users whose type is "doctor" are passed on to goDoctorDetail.
        switch (view.getId()) {
            case R.id.civ_reply_avatar:
                if(this.adapter.getData().get(position).getUserType().equals("doctor")){
                    goDoctorDetail(this.adapter.getData().get(position).getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_original_content:
                Intent intent = new Intent();
                intent.putExtra("msgId", msgId);
                intent.putExtra("type",detailBean.getContentType());//类型 1：视频（video） 2：图文(article) 3：音频(audio)
                intent.putExtra("typeId",detailBean.getContentId());
                // Types 1 to 4 open the video, article, audio or top-news detail screen, each
                // given msgId, the type and the content id; any other type opens nothing.
                if(detailBean.getContentType() == 3) {
                    intent.setClass(ReplyActivity.this, AudioDetailActivity.class);
                    startActivity(intent);
                }else if(detailBean.getContentType() == 2) {
                    intent.setClass(ReplyActivity.this, ArticleDetailActivity.class);
                    startActivity(intent);
                }else if(detailBean.getContentType() == 1) {
                    intent.setClass(ReplyActivity.this, VideoDetailActivity.class);
                    startActivity(intent);
                }else if(detailBean.getContentType() == 4) {
                    intent.setClass(ReplyActivity.this, TopNewsDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_last_reply:
                    // Making the latest reply the target with -1 tells onViewClicked to use
                    // detailBean's message reply instead of a list row.
                    etCommentContent.setHint("回复 " + detailBean.getMessageReply().getReplyName() + ":");
                    etCommentContent.requestFocus();
                    KeyBoardUtils.openKeybord(etCommentContent, this);
                    currentPosition = -1;
                break;
            default:
            break;
        }
    }

    /**
     * Restores the default hint, which onViewClicked reads as "reply to the comment", and hides
     * the keyboard.
     */
    private void handPublishSuccess(){
        etCommentContent.clearFocus();
        etCommentContent.setHint("优质的评论将会被优先展示");
        KeyBoardUtils.closeKeybord(etCommentContent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, so it can still be null here.
        if(presenter != null){
            presenter.detachView();
        }
    }

    private void goDoctorDetail(String doctorID){
    }
}
