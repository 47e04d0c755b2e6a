/*
 * Shows the comments on one piece of content and lets the user post a comment, like or unlike a
 * comment, and open a comment's replies. newInstance stores the content id and type in the
 * arguments, and onCreate copies them into fields. initView wires up the list, the hot/latest
 * radio group and the input box, and onFirstLoadData then makes the first fetch. getComment,
 * addComment and thumbUp each build a JSON body, show a progress dialog and call NetworkUtils, and
 * their callbacks dismiss the dialog and update the shared adapter data. The checked radio button
 * sets both the filter sent to the server and where a newly posted comment is inserted.
 */
package irc.cn.com.irchospital.home.video.comment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.reply.ReplyDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends LazyFragment implements RadioGroup.OnCheckedChangeListener, TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as belongId and belongType when comments are fetched or posted; they keep their
     * defaults, 0 and null, if the fragment was given no arguments.
     */
    private int contentId;
    private String contentType;

    private RadioGroup rgCommentType;
    private EditText etContent;
    private ImageView ivSend;

    private RecyclerView rvComment;
    private ContentCommentAdapter mAdapter;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param contentId 内容id
     * @param contentType 内容Type
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(int contentId, String contentType) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, contentId);
        args.putString(ARG_PARAM2, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor instead of newInstance has no arguments, so
        // this guard leaves the fields at their defaults.
        if (getArguments() != null) {
            contentId = getArguments().getInt(ARG_PARAM1);
            contentType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        rvComment = view.findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives every row a 12dp left and right inset and a 4dp top gap, converted to pixels for
        // the device density.
        rvComment.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dp2px(mContext, 12);
                outRect.right = DensityUtils.dp2px(mContext, 12);
                outRect.top = DensityUtils.dp2px(mContext, 4);
            }
        });

        mAdapter = new ContentCommentAdapter(R.layout.item_content_comment);
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        rvComment.setAdapter(mAdapter);

        rgCommentType = view.findViewById(R.id.rg_comment_type);
        // The default selection is made before the listener is attached, so it does not start a
        // fetch; the first load comes from onFirstLoadData instead.
        rgCommentType.check(R.id.rb_type_hot);
        rgCommentType.setOnCheckedChangeListener(this);

        etContent = view.findViewById(R.id.et_content);
        // The watcher switches the send icon between enabled and disabled as the text changes, so
        // the initial empty box leaves sending inactive only once text has been typed and cleared.
        etContent.addTextChangedListener(this);
        ivSend = view.findViewById(R.id.iv_send);
        ivSend.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        getComment();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both branches refetch the same way, because getComment reads the checked button itself
        // to choose between "popular" and "latest".
        if (checkedId == R.id.rb_type_hot) {
            getComment();
        } else {
            getComment();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length counts every character, so text made only of spaces still enables the send
        // button; only a fully empty box disables it.
        if (s.length() > 0) {
            ivSend.setImageResource(R.drawable.ic_comment_send_s);
            ivSend.setEnabled(true);
        } else {
            ivSend.setImageResource(R.drawable.ic_comment_send_u);
            ivSend.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                addComment(etContent.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 获取评论
     */
    private void getComment() {
        // The request body carries the content id, the content type and a filter taken from the
        // radio group, so getComment relies on initView having set rgCommentType.
        JSONObject params = new JSONObject();
        try {
            params.put("belongId", contentId);
            params.put("belongType", contentType);
            if (rgCommentType.getCheckedRadioButtonId() == R.id.rb_type_hot) {
                params.put("filterCondition", "popular");
            } else {
                params.put("filterCondition", "latest");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressLoading("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COMMENT_CONTENT, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String jsonString) {
                dismissProgressLoading();
                BaseResp<List<ContentCommentBean>> response = new Gson().fromJson(jsonString,new TypeToken<BaseResp<List<ContentCommentBean>>>(){}.getType());
                // setNewData replaces the whole list, so switching the filter discards the rows
                // shown before.
                mAdapter.setNewData(response.getData());
            }

            @Override
            public void onError(String errMsg) {
                // On failure only the dialog is closed, and the list keeps its previous rows.
                dismissProgressLoading();
            }
        });
    }

    /**
     * 添加评论
     * @param commentContent 评论内容
     */
    private void addComment(String commentContent) {
        // The raw text from the input box is sent as "message" together with the same content id
        // and type used for fetching.
        JSONObject params = new JSONObject();
        try {
            params.put("belongId", contentId);
            params.put("belongType", contentType);
            params.put("message", commentContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressLoading("正在添加评论...");
        NetworkUtils.getInstance().post(APIHelper.URL_ADD_COMMENT, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String jsonString) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, "评论成功");
                BaseResp<ContentCommentBean> response = new Gson().fromJson(jsonString,new TypeToken<BaseResp<ContentCommentBean>>(){}.getType());
                // Clearing the box fires onTextChanged with an empty string, which disables the
                // send button again.
                etContent.setText("");
                KeyBoardUtils.closeKeybord(etContent, mContext);
                // Under the hot filter the new comment is appended at the end; under latest it is
                // inserted at index 0 so it shows as the newest.
                if (rgCommentType.getCheckedRadioButtonId() == R.id.rb_type_hot) {
                    mAdapter.addData(response.getData());
                } else {
                    mAdapter.addData(0, response.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                dismissProgressLoading();
                // The error text from the callback is shown to the user as is.
                ToastUtil.showShort(mContext, errMsg);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_thumb_up:
                thumbUp(position);
                break;
            default:
                break;
        }
    }

    /**
     * 评论点赞
     * @param position 评论在列表中的位置
     */
    private void thumbUp(int position) {
        JSONObject params = new JSONObject();
        try {
            // The request names only the comment id and the type "comment", so the same call is
            // sent whether the comment is being liked or unliked.
            params.put("belongId", mAdapter.getData().get(position).getCommentId());
            params.put("belongType", "comment");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress text is chosen from the current local state: 0 means not yet liked, any
        // other value means liked.
        if (mAdapter.getData().get(position).getIsThumbUp() == 0) {
            showProgressLoading("正在点赞...");
        } else {
            showProgressLoading("正在取消...");
        }
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_THUMB_UP, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String jsonString) {
                dismissProgressLoading();
                // The local state is flipped only after the server succeeds; for example,
                // isThumbUp 0 with 5 likes becomes isThumbUp 1 with 6, and the reverse turns 1
                // with 6 back into 0 with 5.
                if (mAdapter.getData().get(position).getIsThumbUp() == 0) {
                    mAdapter.getData().get(position).setIsThumbUp(1);
                    mAdapter.getData().get(position).setThumbUpNum(mAdapter.getData().get(position).getThumbUpNum() + 1);
                } else {
                    mAdapter.getData().get(position).setIsThumbUp(0);
                    mAdapter.getData().get(position).setThumbUpNum(mAdapter.getData().get(position).getThumbUpNum() - 1);
                }
                // Rebinding the one row makes convert redraw the count and the filled or empty
                // icon.
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String errMsg) {
                dismissProgressLoading();
                // Nothing in the row changes on failure, so it keeps showing the state from before
                // the tap.
                ToastUtil.showShort(mContext, "操作失败");
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, ReplyDetailActivity.class);
        // The reply screen gets the tapped comment's id under the key "commentId".
        intent.putExtra("commentId", mAdapter.getData().get(position).getCommentId());
        startActivity(intent);
    }
}
