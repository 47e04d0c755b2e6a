/*
 * Shows a single Q&A entry's question, note, browse count, creation time and tags, with a comment
 * list hosted below them. initData reads qaId from the intent and starts a server request for the
 * entry's details. It then immediately adds a CommentFragment for the same id, of kind "qa", into
 * fl_comment. The detail views are filled only when the request succeeds; on failure they stay as
 * laid out and the server's error text is toasted.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.bean.QDetail;
import irc.cn.com.irchospital.home.video.comment.CommentFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class QACommentActivity extends BaseActivity {

    /**
     * Read from the "qaId" extra, defaulting to 0 when absent. Both the detail request and the
     * comment fragment use it.
     */
    private int qaId;
    private TextView tvQTitle;
    private TextView tvQDesc;
    private TextView tvBrowNum;
    private TextView tvTime;
    private TextView tvTags;
    private FrameLayout flComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initImmersionBar() {
        // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens,
        // alongside a white status bar with dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_qacomment);
        initToolBar("讨论");
    }

    @Override
    protected void initView() {
        super.initView();
        tvQTitle = findViewById(R.id.tv_q_title);
        tvQDesc = findViewById(R.id.tv_q_desc);
        tvBrowNum = findViewById(R.id.tv_browse_num);
        tvTime = findViewById(R.id.tv_time);
        tvTags = findViewById(R.id.tv_tags);
        flComment = findViewById(R.id.fl_comment);
    }

    @Override
    protected void initData() {
        super.initData();

        // qaId must be set before both the request and the fragment creation, since each reads it.
        qaId = getIntent().getIntExtra("qaId", 0);
        getQACommentDetail();

        // commitNow attaches the fragment synchronously instead of on a later main-thread pass.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_comment, CommentFragment.newInstance(qaId, "qa"))
                .commitNow();
    }

    private void getQACommentDetail() {

        JSONObject paramJson = new JSONObject();
        try {
            // The entry id is sent under the key "infoId".
            paramJson.put("infoId", qaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_QA_COMMENT_DETAIL, paramJson.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                BaseResp<QDetail> resp = new Gson().fromJson(response, new TypeToken<BaseResp<QDetail>>(){}.getType());
                tvQTitle.setText(resp.getData().getQuestion());
                tvQDesc.setText(resp.getData().getQuestionNote());
                tvBrowNum.setText(resp.getData().getBrowse() + "");
                // createTime is parsed with Long.valueOf, so a non-numeric value throws here
                // inside the callback.
                tvTime.setText(DateUtil.getDateStrFromTimestamp(Long.valueOf(resp.getData().getCreateTime()), "yyyy-MM-dd HH:mm"));
                String tagStr = resp.getData().getTag();
                StringBuilder tags = new StringBuilder();
                if (tagStr != null && tagStr.length() > 0) {
                    tvTags.setVisibility(View.VISIBLE);
                    // Splits on "、", the same separator the question-publishing code joins with.
                    // Example: "A、B" is shown as "#A\t\t#B\t\t".
                    String[] tagList = tagStr.split("、");
                    for (int i = 0; i < tagList.length; i++) {
                        tags.append("#").append(tagList[i]).append("\t\t");
                    }
                    tvTags.setText(tags.toString());
                } else {
                    // A null or empty tag string hides the tag row entirely.
                    tvTags.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String err) {
                // Shows the error text from the callback as-is; the detail views keep their layout
                // defaults.
                ToastUtil.showShort(QACommentActivity.this, err);
            }
        });
    }
}
