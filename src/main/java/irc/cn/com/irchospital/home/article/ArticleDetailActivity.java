/*
 * Shows one article or note card fetched from the server. setContentLayout sets the layout and
 * toolbar, and initView finds the three text views. initData sends a GET whose JSON body holds
 * type and infoId, parses the reply as BaseResp of ScienceDataDetailBean and hands its detail to
 * updateUI, which writes the title, the author and the joined paragraphs. initView must have run
 * before the response arrives, because updateUI writes into those views.
 */
package irc.cn.com.irchospital.home.article;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.audio.ScienceDataDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A health article ("article") or note card ("notecard", the contentType extra), fetched by the
 * contentId extra: its title, author and paragraphs.
 */
public class ArticleDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvContent;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_article_detail);
        initToolBar("文章详情");
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_title);
        tvAuthor = findViewById(R.id.tv_author);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        // May be null when the extra is missing; JSONObject.put with a null value then leaves the
        // type key out, and the science-detail URL is picked below.
        String contentType = getIntent().getStringExtra("contentType");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", contentType);
            // A missing contentId is sent as infoId 0.
            jsonObject.put("infoId", getIntent().getIntExtra("contentId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the exact string "notecard" selects the note-card endpoint; "article", null and
        // anything else go to the science-detail one.
        String url = "notecard".equals(contentType) ? APIHelper.URL_GET_NOTE_CARD_ARTICLE_DETAIL : APIHelper.URL_GET_SCIENCE_DETAIL;
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(url, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Both endpoints are parsed into the same ScienceDataDetailBean shape.
                BaseResp<ScienceDataDetailBean> baseResp = new Gson().fromJson(response, new TypeToken<BaseResp<ScienceDataDetailBean>>() {
                }.getType());
                // With no data or no detail, the dialog is already closed and the screen stays
                // empty, with no message shown.
                if (baseResp.getData() != null && baseResp.getData().getDetail() != null) {
                    updateUI(baseResp.getData().getDetail());
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    private void updateUI(ScienceDataDetailBean.DetailBean detail) {
        tvTitle.setText(detail.getTitle());
        tvAuthor.setText(detail.getDoctorName());
        // Content is a JSON array of paragraphs, as for the audio and video details.
        List<String> paragraphs = detail.getContent() == null ? null : new Gson().fromJson(detail.getContent(), new TypeToken<List<String>>() {
        }.getType());
        // Each paragraph gets four tabs as an indent and a trailing newline, e.g. ["Hi","Yo"]
        // gives "\t\t\t\tHi\n\t\t\t\tYo\n"; null content leaves the view blank.
        StringBuilder sb = new StringBuilder();
        if (paragraphs != null) {
            for (String p : paragraphs) {
                sb.append("\t\t\t\t").append(p).append("\n");
            }
        }
        tvContent.setText(sb.toString());
    }
}
