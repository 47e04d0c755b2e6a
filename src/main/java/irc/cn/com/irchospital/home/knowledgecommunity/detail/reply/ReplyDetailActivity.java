/*
 * Shows one comment at the top and its replies in a list below, which ReplyAdapter draws. Checking
 * the hot tab in initView fires onCheckedChanged, and that starts the first getReplyDetail load.
 * The response is kept in replyRespBean and drawn by updateUI. Likes on the comment or on a reply
 * go through thumbUp, which changes the local state only after the server succeeds. Tapping a
 * reply row stores its id in passiveId, so the next send from the input box answers that reply
 * instead of the comment.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail.reply;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;
import irc.cn.com.irchospital.me.msg.community.CommunityMsgActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for text edits, tab changes, view clicks and adapter row and
 * child clicks; the click callbacks dispatch by view id.
 */
public class ReplyDetailActivity extends BaseActivity implements TextWatcher,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rvReply;
    private ReplyAdapter mAdapter;
    private RadioGroup rgCommentType;
    private TextView tvThumbUp, tvContent, tvName, tvTime, tvDoctorTitle, tvHospital;
    private CircleImageView civAvatar;
    private EditText etContent;
    private ImageView ivSend;
    /**
     * The last loaded detail. It stays null until the first load succeeds, and the like, source
     * and send actions do nothing while it is null.
     */
    private ReplyRespBean replyRespBean;
    /**
     * Id of the comment shown here, taken from the intent; it is 0 when the extra is missing.
     */
    private int commentId;
    /**
     * -1 means a new reply answers the comment itself; any other value is the replyId of the row
     * the user tapped.
     */
    private int passiveId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_reply_detail);
        initToolBar("评论详情");
    }


    @Override
    protected void initView() {
        super.initView();
        // Read before the tab is checked below, because that check starts a request that sends
        // commentId.
        commentId = getIntent().getIntExtra("commentId", 0);
        civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDoctorTitle = (TextView) findViewById(R.id.tv_doctor_title);
        tvHospital = (TextView) findViewById(R.id.tv_hospital);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvThumbUp = (TextView) findViewById(R.id.tv_thumb_up);
        tvTime = (TextView) findViewById(R.id.tv_time);

        rgCommentType = (RadioGroup) findViewById(R.id.rg_comment_type);
        // The listener must be attached before setChecked, or the first load would never start.
        // The load's result goes to updateUI, which uses mAdapter, and mAdapter is only created in
        // initReplyRV after this.
        rgCommentType.setOnCheckedChangeListener(this);
        RadioButton radioButton = (RadioButton) findViewById(R.id.rb_type_hot);
        radioButton.setChecked(true);
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.addTextChangedListener(this);
        ivSend = (ImageView) findViewById(R.id.iv_send);
        ivSend.setOnClickListener(this);
        // The source link either opens the content this comment belongs to or closes the screen;
        // see onClick.
        findViewById(R.id.tv_source).setOnClickListener(this);
        tvThumbUp.setOnClickListener(this);
        initReplyRV();
    }

    private void initReplyRV() {
        rvReply = (RecyclerView) findViewById(R.id.rv_reply);
        rvReply.setLayoutManager(new LinearLayoutManager(this));
        // Gives every row 12dp of space on the left and right and 4dp on top, converted to pixels.
        rvReply.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dp2px(getApplicationContext(), 12);
                outRect.right = DensityUtils.dp2px(getApplicationContext(), 12);
                outRect.top = DensityUtils.dp2px(getApplicationContext(), 4);
            }
        });
        //设置适配器
        mAdapter = new ReplyAdapter(R.layout.item_content_reply);
        // The adapter shows this empty page while it has no replies.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "快来发表你的回复吧～");
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvReply.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * 获取评论详情
     */
    private void getReplyDetail() {
        // Sends the comment id and a sort: "popular" when the hot tab is checked, otherwise
        // "latest".
        JSONObject parasObject = new JSONObject();
        try {
            parasObject.put("commentId", commentId);
            if (rgCommentType.getCheckedRadioButtonId() == R.id.rb_type_hot) {
                parasObject.put("filterCondition", "popular");
            } else {
                parasObject.put("filterCondition", "latest");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REPLY_CONTENT, parasObject.toString(),
                toString(), new BaseRespCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        BaseResp<ReplyRespBean> baseResp = gson.fromJson(resp,
                                new TypeToken<BaseResp<ReplyRespBean>>() {
                                }.getType());
                        // Stored before drawing, so the like, source and send handlers can use the
                        // loaded comment.
                        replyRespBean = baseResp.getData();
                        updateUI(baseResp.getData());
                    }

                    @Override
                    public void onError(String errorInfo) {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), errorInfo);
                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button is enabled only while the box holds at least one character; spaces alone
        // count.
        if (s.length() > 0) {
            ivSend.setImageResource(R.drawable.ic_comment_send_s);
            ivSend.setEnabled(true);
        } else {
            ivSend.setImageResource(R.drawable.ic_comment_send_u);
            ivSend.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both tabs reload the same way; getReplyDetail reads the checked button itself to choose
        // the sort.
        if (checkedId == R.id.rb_type_hot) {
            getReplyDetail();
        } else {
            getReplyDetail();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_thumb_up) {//点赞
            if (replyRespBean != null) {
                // Position -1 tells thumbUp that the like is for the comment header, not a list
                // row.
                thumbUp(replyRespBean.getCommentId(), "comment", -1);
            }
        } else if (v.getId() == R.id.tv_source) {//来源
            // Only when the caller passed CommunityMsgActivity's simple name as "from" does the
            // link open the content; from anywhere else it finishes and returns to the screen
            // below.
            String fromClassName = getIntent().getStringExtra("from");
            if (CommunityMsgActivity.class.getSimpleName().equals(fromClassName)) {
                if (replyRespBean == null) {
                    return;
                }
                // The content id arrives as text and is parsed to an int for the extras below.
                int id = Integer.parseInt(replyRespBean.getContentId());
                String type = replyRespBean.getContentType();
                Intent intent = new Intent();
                // "video" opens the player with contentId and "qa" opens the Q&A screen with qaId.
                // Any other type, null included, opens the article screen with the id and the
                // type.
                if ("video".equals(type)) {
                    intent.putExtra("contentId", id);
                    intent.setClass(this, PlayVideoActivity.class);
                } else if ("qa".equals(type)) {
                    intent.putExtra("qaId", id);
                    intent.setClass(this, QACommentActivity.class);
                } else {
                    intent.putExtra("contentId", id);
                    intent.putExtra("contentType", type);
                    intent.setClass(this, ArticleDetailActivity.class);
                }
                startActivity(intent);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_send) {//发送
            // addReply reads passiveId to decide whether this answers the comment or a tapped
            // reply.
            addReply(etContent.getText().toString());
        }
    }

    private void updateUI(ReplyRespBean bean) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head);
        Glide.with(this).applyDefaultRequestOptions(options).load(bean.getAvatar()).into(civAvatar);
        tvName.setText(bean.getName());
        tvTime.setText(bean.getCommentTime());
        tvContent.setText(bean.getCommentMessage());
        tvThumbUp.setText(bean.getThumbUpNum() + "");
        if (bean.getIsThumbUp() == 1) {
            tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_s, 0);
        } else {
            tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_u, 0);
        }
        if ("doctor".equals(bean.getUserType())) {
            tvHospital.setVisibility(View.VISIBLE);
            tvDoctorTitle.setText(bean.getTitle());
            tvHospital.setText(bean.getHospital());
        } else {
            tvDoctorTitle.setText("");
            tvHospital.setVisibility(View.GONE);
        }
        // setNewData replaces the whole list, so switching tabs drops the old rows and any reply
        // added locally.
        mAdapter.setNewData(bean.getReply());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The chosen reply stays the target until a send succeeds; tapping another row just
        // replaces it.
        passiveId = mAdapter.getData().get(position).getReplyId();
        KeyBoardUtils.openKeybord(etContent, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_thumb_up) {//点赞
            if (replyRespBean != null) {
                // The row position goes along so the success callback can update that one row.
                thumbUp(mAdapter.getData().get(position).getReplyId(), "reply", position);
            }
        }
    }

    /*点赞*/
    private void thumbUp(int belongId, String belongType, final int position) {
        // Tells the server which item to like: a reply id with type "reply", or the comment id
        // with type "comment".
        JSONObject parasObject = new JSONObject();
        try {
            parasObject.put("belongId", belongId);
            parasObject.put("belongType", belongType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在处理...");
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_THUMB_UP, parasObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                dismissProgressDialog();
                // A reply with isThumbUp 0 and a count of 5 becomes 1 and 6; a second tap takes it
                // back to 0 and 5. This branch tests for 0, so any other value counts as liked,
                // while the comment branch below tests for 1.
                if (position > -1) {//回复的点赞
                    if (mAdapter.getData().get(position).getIsThumbUp() == 0) {
                        mAdapter.getData().get(position).setIsThumbUp(1);
                        mAdapter.getData().get(position).setThumbUpNum(mAdapter.getData().get(position).getThumbUpNum() + 1);
                    } else {
                        mAdapter.getData().get(position).setIsThumbUp(0);
                        mAdapter.getData().get(position).setThumbUpNum(mAdapter.getData().get(position).getThumbUpNum() - 1);
                    }
                    // Rebinds only this row through ReplyAdapter.convert, which redraws its count
                    // and icon.
                    mAdapter.notifyItemChanged(position);
                } else {//评论的点赞
                    // The header is not part of the adapter, so its text and icon are set directly
                    // here.
                    if (replyRespBean.getIsThumbUp() == 1) {
                        replyRespBean.setIsThumbUp(0);
                        replyRespBean.setThumbUpNum(replyRespBean.getThumbUpNum() - 1);
                        tvThumbUp.setText(replyRespBean.getThumbUpNum() + "");
                        tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_u, 0);
                    } else {
                        replyRespBean.setIsThumbUp(1);
                        replyRespBean.setThumbUpNum(replyRespBean.getThumbUpNum() + 1);
                        tvThumbUp.setText(replyRespBean.getThumbUpNum() + "");
                        tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_s, 0);
                    }
                }
            }

            @Override
            public void onError(String errorInfo) {
                dismissProgressDialog();
                // Shows a fixed failure message, not the server's errorInfo.
                ToastUtil.showShort(getApplicationContext(), "操作失败");
            }
        });

    }

    private void addReply(String message) {
        // With no detail loaded there is no comment id to reply to, so the send is silently
        // dropped.
        if (replyRespBean == null) {
            return;
        }
        JSONObject parasObject = new JSONObject();
        try {
            parasObject.put("commentId", replyRespBean.getCommentId());
            // With a reply chosen, the request names it as the passive target; otherwise it sends
            // type "comment" and no passiveId.
            if (passiveId > -1) {
                parasObject.put("passiveId", passiveId);
                parasObject.put("passiveType", "reply");
            } else {
                parasObject.put("passiveType", "comment");
            }
            parasObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在添加评论...");
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_REPLY, parasObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "回复成功");
                //隐藏键盘
                KeyBoardUtils.closeKeybord(etContent, ReplyDetailActivity.this);
                etContent.setText("");
                // Resets the target, so the next send answers the comment unless another row is
                // tapped.
                passiveId = -1;
                Gson gson = new Gson();
                // The response carries the single new reply, which is added to the list without
                // reloading.
                BaseResp<ReplyBean> baseResp = gson.fromJson(resp,
                        new TypeToken<BaseResp<ReplyBean>>() {
                        }.getType());
                // On the hot tab the new reply goes to the end; on the latest tab it is inserted
                // at index 0.
                if (rgCommentType.getCheckedRadioButtonId() == R.id.rb_type_hot) {
                    mAdapter.addData(baseResp.getData());
                } else {
                    mAdapter.addData(0, baseResp.getData());
                }

            }

            @Override
            public void onError(String errorInfo) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorInfo);
            }
        });
    }

    /**
     * Required by TextWatcher; the send button is updated in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
