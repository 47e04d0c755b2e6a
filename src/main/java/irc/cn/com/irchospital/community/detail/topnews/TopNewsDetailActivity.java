/*
 * Shows a community headline post. It adds a header to the base detail screen's list. When the
 * inherited detail load succeeds, it fills in the author's avatar, name, time and title, and
 * renders the post body, stored as Base64-encoded HTML, in a WebView. The header views are bound
 * in setHeaderView, so they exist before getDetailSuccess reaches updateUI.
 */
package irc.cn.com.irchospital.community.detail.topnews;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.community.detail.CommunityDetailActivity;
import irc.cn.com.irchospital.community.detail.CommunityDetailBean;
import irc.cn.com.irchospital.community.detail.ContentBean;

public class TopNewsDetailActivity extends CommunityDetailActivity {

    private CircleImageView civAvatar;
    private TextView tvName;
    private WebView wvDetail;
    private TextView tvTitle;
    private TextView tvTime;

    @Override
    protected void setHeaderView() {
        super.setHeaderView();
        View view = LayoutInflater.from(this).inflate(R.layout.header_notice_detail, null ,false);
        tvAllCommentPrompt = view.findViewById(R.id.tv_all_comment_prompt);
        civAvatar = view.findViewById(R.id.civ_avatar);
        tvName = view.findViewById(R.id.tv_name);
        wvDetail = view.findViewById(R.id.wv_detail);
        tvTitle = view.findViewById(R.id.tv_content_title);
        tvTime = view.findViewById(R.id.tv_time);
        adapter.setHeaderView(view);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        initToolBar("社区头条");
    }

    private void updateUI(ContentBean bean) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        // The default head image shows while loading and also when the avatar URL fails or is
        // null.
        Glide.with(this).applyDefaultRequestOptions(options).load(bean.getAvatar()).into(civAvatar);
        tvName.setText(bean.getName());
        tvTime.setText(bean.getCreateTime());
        tvTitle.setText(bean.getTitle());
        // With no content the WebView is simply left empty; a non-null body is decoded, so an
        // encoded "<p>Hi</p>" becomes that markup and is placed between the head and the closing
        // body and html tags.
        if (bean.getContent() != null) {
            String html = new String(Base64.decode(bean.getContent(),Base64.DEFAULT));
            // HTML head with viewport and image-fit styles wrapped around the content
            String head = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n</head>\n<body>\n<style> \nimg{width:100%!important;height:auto!important}\nbody{font-size:16px}p{line-height:24px} </style>";
            // Loaded with no base URL, so relative links in the body have no page to resolve
            // against.
            wvDetail.loadDataWithBaseURL(null, head + html + "</body></html>", "text/html;charset=UTF-8", "UTF-8", null);
        }
    }

    @Override
    public void getDetailSuccess(CommunityDetailBean bean) {
        super.getDetailSuccess(bean);
        updateUI(bean.getContent());
    }
}
