/*
 * Extends the shared community detail activity to show a voice post. The header carries the
 * author's details, an HTML body and a voice row with an animated icon and a duration label. When
 * the detail arrives, its content is stored and the header is filled, and only then is the voice
 * row made clickable. Tapping the row starts or stops a MediaPlayer, ties the icon animation to
 * the playback state and posts a play-count update. Tapping the avatar opens the doctor detail
 * screen. The player is released when the activity is destroyed.
 */
package irc.cn.com.irchospital.community.detail.audio;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioDetailActivity extends CommunityDetailActivity implements View.OnClickListener {

    private CircleImageView civAvatar;
    private TextView tvName;
    private TextView tvDepartment;
    private TextView tvDoctorTitle;
    private TextView tvHospital;
    private WebView wvDetail;
    private TextView tvTime;
    private TextView tvContentTitle;
    private RelativeLayout rlVoice;
    private ImageView ivVoiceAnimatio;
    private TextView tvDuration;
    /**
     * Content of the loaded detail, kept so that later clicks can read the audio URL and id. It is
     * null until getDetailSuccess runs.
     */
    private ContentBean bean;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        initToolBar("语音科普");
    }

    @Override
    protected void setHeaderView() {
        super.setHeaderView();
        // This inflates the same header fields as the article screen plus the voice row; the null
        // parent leaves it unattached until the adapter receives it.
        View view = LayoutInflater.from(this).inflate(R.layout.header_voice_detail, null, false);
        tvAllCommentPrompt = view.findViewById(R.id.tv_all_comment_prompt);
        civAvatar = view.findViewById(R.id.civ_avatar);
        civAvatar.setOnClickListener(this);
        tvName = view.findViewById(R.id.tv_name);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvDoctorTitle = view.findViewById(R.id.tv_doctor_title);
        tvHospital = view.findViewById(R.id.tv_hospital);
        wvDetail = view.findViewById(R.id.wv_detail);
        tvTime = view.findViewById(R.id.tv_time);
        tvTime.setVisibility(View.INVISIBLE);
        tvContentTitle = view.findViewById(R.id.tv_content_title);

        rlVoice = view.findViewById(R.id.rl_voice);
        ivVoiceAnimatio = view.findViewById(R.id.iv_voice_animatio);
        tvDuration = view.findViewById(R.id.tv_duration);
        adapter.setHeaderView(view);
    }

    private void updateUI(ContentBean bean) {
        tvContentTitle.setText(bean.getTitle());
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
        // Base64 detail is decoded with the platform default charset and wrapped in a page that
        // fits images to the screen width. A null detail leaves the WebView as it was.
        if (bean.getDetail() != null) {
            String content = new String(Base64.decode(bean.getDetail(), Base64.DEFAULT));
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
        // Duration is in seconds, and the minute part gets a leading "0" when below 10. For example, 125
        // gives "02:05" and 75 gives "01:15". Seconds are padded only when below 10.
        String minute = "0" + bean.getDuration() / 60;
        if (bean.getDuration() / 60 >= 10)
            minute = bean.getDuration() / 60 + "";
        String second = "0" + bean.getDuration() % 60;
        if (bean.getDuration() % 60 >= 10)
            second = bean.getDuration() % 60 + "";
        tvDuration.setText(minute + ":" + second);
        // The voice row becomes clickable only here, after the detail has arrived, so onClick can
        // never reach audio() while bean is still null.
        rlVoice.setOnClickListener(this);
    }

    @Override
    public void getDetailSuccess(CommunityDetailBean bean) {
        super.getDetailSuccess(bean);
        // The content is stored before updateUI runs, so the click handler can use it later.
        this.bean = bean.getContent();
        updateUI(this.bean);
    }

    @Override
    public void onClick(View view) {
        // Any other click comes from the voice row. That click both toggles playback and reports a
        // play, so stopping the audio also sends a play-count update.
        if (view.getId() == R.id.civ_avatar) {
            Intent intent = new Intent();
            intent.setClass(this, DoctorDetailActivity.class);
            if (doctorId != null)
                intent.putExtra("doctorId", doctorId);
            startActivity(intent);
        } else {
            audio();
            updatePlayNum(bean.getId());
        }
    }

    private MediaPlayer player;

    /**
     * 播放
     */
    private void audio() {
        // A player exists only while audio is playing. Stop and completion both release it and set
        // it to null, so the next start builds a fresh one. A failing setDataSource is printed,
        // the player is released, and playback is skipped.
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(bean.getUrl());
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
                return;
            }
        }
        // The icon's drawable must be an AnimationDrawable. Whether that animation is running is
        // the only record of whether audio is playing, so this branch stops playback and the other
        // branch starts it.
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivVoiceAnimatio.getDrawable();
        if (animationDrawable.isRunning()) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            animationDrawable.stop();
            // selectDrawable(0) returns the icon to its first frame after stopping.
            animationDrawable.selectDrawable(0);
        } else {
            // prepareAsync returns at once. The listener set below starts playback when
            // preparation finishes, and it reads the player field rather than its own argument.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    AudioDetailActivity.this.player.start();
                }
            });
            // When the audio ends on its own, this resets the icon and frees the player exactly as
            // the stop branch does.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    if (player != null) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                }
            });
            // The animation starts right away, before the audio is prepared, so the next tap sees
            // it running and takes the stop branch.
            animationDrawable.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees a player still alive when the screen closes. After a stop or a completion the
        // field is already null, so nothing more happens.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * 更新播放量
     */
    private void updatePlayNum(String majorId) {
        JSONObject object = new JSONObject();
        try {
            // playId is the content id from the stored bean; playType is always sent as the fixed
            // number 3.
            object.put("playId", majorId);
            object.put("playType", 3);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        // Both callbacks are empty, so the count update shows no progress and reports neither
        // success nor failure.
        NetworkUtils.getInstance().post(APIHelper.URL_UPDATE_PLAY_NUM, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String loginResp) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
