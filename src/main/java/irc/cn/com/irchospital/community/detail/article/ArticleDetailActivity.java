/*
 * Extends the shared community detail activity to show an article post. setHeaderView builds a
 * header with the author's details and a WebView body, then hands it to the inherited adapter.
 * When the parent's detail request succeeds, getDetailSuccess fills that header from the content
 * part of the result. Tapping the avatar opens the doctor detail screen.
 */
package irc.cn.com.irchospital.community.detail.article;

import android.content.Intent;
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
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

public class ArticleDetailActivity extends CommunityDetailActivity implements View.OnClickListener {

    private TextView tvContentTitle;
    private CircleImageView civAvatar;
    private TextView tvName;
    private TextView tvDepartment;
    private TextView tvDoctorTitle;
    private TextView tvHospital;
    private TextView tvTime;
    private WebView wvDetail;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        initToolBar("精选文章");
    }

    @Override
    protected void setHeaderView() {
        super.setHeaderView();
        // Inflating with a null parent and attachToRoot false leaves the view unattached until it
        // is given to the adapter at the end, and the layout params on the XML root are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.header_text_detail, null, false);
        tvAllCommentPrompt = view.findViewById(R.id.tv_all_comment_prompt);
        civAvatar = view.findViewById(R.id.civ_avatar);
        civAvatar.setOnClickListener(this);
        tvName = view.findViewById(R.id.tv_name);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvDoctorTitle = view.findViewById(R.id.tv_doctor_title);
        tvHospital = view.findViewById(R.id.tv_hospital);
        wvDetail = view.findViewById(R.id.wv_detail);
        tvTime = view.findViewById(R.id.tv_time);
        // INVISIBLE keeps the time row's space in the layout while hiding it; updateUI still
        // writes its text.
        tvTime.setVisibility(View.INVISIBLE);
        tvContentTitle = view.findViewById(R.id.tv_content_title);
        adapter.setHeaderView(view);
    }

    private void updateUI(ContentBean bean) {
        tvContentTitle.setText(bean.getTitle());
        // Glide shows the default head image while the avatar loads and again if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(this).applyDefaultRequestOptions(options)
                .load(bean.getAvatar())
                .into(civAvatar);
        tvTime.setText(bean.getCreateTime());
        tvName.setText(bean.getDoctorName());
        tvDepartment.setText(bean.getDepartment());
        tvDoctorTitle.setText(bean.getHospitalGrade());
        tvHospital.setText(bean.getHospital());
        // detail holds Base64 text. When it is present, it is decoded to bytes and turned into a
        // String with the platform default charset. When it is null, the WebView keeps whatever it
        // already showed.
        if (bean.getDetail() != null) {
            String content = new String(Base64.decode(bean.getDetail(), Base64.DEFAULT));
            // The wrapper page fixes the viewport to device width with zoom disabled, stretches
            // every image to full width with auto height, and sets 16px text with a 24px line
            // height. It is loaded with no base URL.
            wvDetail.loadDataWithBaseURL(null, "<!DOCTYPE HTML html>\n" +
                    "<head><meta charset=\"utf-8\"/>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n</head>\n" +
                    "<body>\n" +
                    "<style> \n" +
                    "img{width:100%!important;height:auto!important}\n" +
                    "body{font-size:16px}" +
                    "p{line-height:24px} " +
                    "</style>" + content + "</body></html>", "text/html;charset=UTF-8", "UTF-8", null);
        }
    }

    @Override
    public void getDetailSuccess(CommunityDetailBean bean) {
        // The parent's handling runs first; after that the header is filled from the content part
        // of the bean.
        super.getDetailSuccess(bean);
        updateUI(bean.getContent());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, DoctorDetailActivity.class);
        // Only the avatar registers this listener, so every click opens the doctor page. The
        // inherited doctorId is added only when it is set.
        if (doctorId != null)
            intent.putExtra("doctorId", doctorId);
        startActivity(intent);
    }
}
