/*
 * Shows a community video post. It swaps in its own layout with a JzvdStd player, and adds a
 * header with the doctor's avatar, name, department, title line and hospital, plus a WebView for
 * the description. When the inherited detail load succeeds, it fills these in, points the player
 * at the video URL, loads the cover image and reports a play to the server. Back presses and
 * pausing go through Jzvd's static helpers, so the player can handle back first and stops when the
 * screen is paused. Tapping the avatar opens the doctor's detail page.
 */
package irc.cn.com.irchospital.community.detail.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.detail.CommunityDetailActivity;
import irc.cn.com.irchospital.community.detail.CommunityDetailBean;
import irc.cn.com.irchospital.community.detail.ContentBean;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends CommunityDetailActivity implements View.OnClickListener {

    private CircleImageView civAvatar;
    private TextView tvName;
    private TextView tvDepartment;
    private TextView tvDoctorTitle;
    private TextView tvHospital;
    private WebView wvDetail;
    TextView tvTime;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    @Override
    protected void setHeaderView() {
        super.setHeaderView();
        View view = LayoutInflater.from(this).inflate(R.layout.header_video_detail, null, false);
        // The video header reuses a title view that this screen hides; GONE also removes its
        // space.
        view.findViewById(R.id.tv_content_title).setVisibility(View.GONE);
        tvAllCommentPrompt = view.findViewById(R.id.tv_all_comment_prompt);
        civAvatar = view.findViewById(R.id.civ_avatar);
        // This activity is the listener for both the avatar and the player's back button; onClick
        // tells them apart by view id.
        civAvatar.setOnClickListener(this);
        tvName = view.findViewById(R.id.tv_name);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvDoctorTitle = view.findViewById(R.id.tv_doctor_title);
        tvHospital = view.findViewById(R.id.tv_hospital);
        wvDetail = view.findViewById(R.id.wv_detail);
        tvTime = view.findViewById(R.id.tv_time);
        // INVISIBLE keeps the row's space even though updateUI still sets the time text.
        tvTime.setVisibility(View.INVISIBLE);
        adapter.setHeaderView(view);
    }

    @Override
    protected void setContentLayout() {
        // Replaces rather than extends the base layout, so this layout must provide
        // R.id.videoplayer for the @BindView field used in initData and initView.
        setContentView(R.layout.activity_community_video_detail);
        initToolBar("视频详情");
    }

    @Override
    protected void initData() {
        super.initData();
        // Width and height ratio fields set to 16 and 9 give the player its proportions.
        videoplayer.widthRatio = 16;
        videoplayer.heightRatio = 9;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getDetailSuccess(CommunityDetailBean bean) {
        super.getDetailSuccess(bean);
        updateUI(bean.getContent());
    }

    private void updateUI(ContentBean bean) {
        tvTime.setText(bean.getCreateTime());
        tvName.setText(bean.getDoctorName());
        tvDepartment.setText(bean.getDepartment());
        tvDoctorTitle.setText(bean.getHospitalGrade());
        tvHospital.setText(bean.getHospital());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(this).applyDefaultRequestOptions(options).load(bean.getAvatar()).into(civAvatar);
        if (bean.getDetail() != null) {
            String html = new String(Base64.decode(bean.getDetail(),Base64.DEFAULT));
            // HTML head with viewport and image-fit styles wrapped around the content
            String head = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n</head>\n<body>\n<style> \nimg{width:100%!important;height:auto!important}\nbody{font-size:16px}p{line-height:24px} </style>";
            wvDetail.loadDataWithBaseURL(null, head + html + "</body></html>", "text/html;charset=UTF-8", "UTF-8", null);
        }
        videoplayer.setUp(bean.getUrl(),
                bean.getTitle(), 0);
        // 加载视频封面
        RequestOptions coverOptions = new RequestOptions()
                .placeholder(R.mipmap.image_loading_failed)
                .error(R.mipmap.image_loading_failed);
        // The cover goes into the player's thumbnail view, with the failed-image picture as both
        // placeholder and error image.
        Glide.with(this).applyDefaultRequestOptions(coverOptions).load(bean.getCoverImg()).into(videoplayer.thumbImageView);
        // Reported on each successful detail load, not when playback actually starts.
        updatePlayNum(bean.getId());
    }

    @Override
    protected void initView() {
        super.initView();
        videoplayer.backButton.setVisibility(View.VISIBLE);
        videoplayer.backButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.civ_avatar) {
            Intent intent = new Intent();
            intent.setClass(VideoDetailActivity.this, DoctorDetailActivity.class);
            // doctorId is inherited; when it is null the doctor page still opens, just without the
            // extra.
            if (doctorId != null) {
                intent.putExtra("doctorId", doctorId);
            }
            startActivity(intent);
        } else {
            // Any other click comes from the player's back button, which closes the screen unless
            // the player handles back first.
            if (!Jzvd.backPress()) {
                finish();
            }
        }
    }

    /**
     * 更新播放次数
     */
    private void updatePlayNum(String playId) {
        // Body example: playId "42" gives {"playId":"42","playType":3}; the catch only satisfies
        // the checked exception declared by put.
        JSONObject object = new JSONObject();
        try {
            object.put("playId", playId );
            object.put("playType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks are empty, so neither success nor failure of the update reaches the UI.
        NetworkUtils.getInstance().post(APIHelper.URL_UPDATE_PLAY_NUM, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
