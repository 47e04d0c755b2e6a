/*
 * Plays one audio item and shows its details, taking the data from one of two sources chosen by
 * the "from" extra. When the caller is HelpSleepActivity, a parcelled HelpSleepBean comes in the
 * intent; otherwise the screen fetches a ScienceDataDetailBean from the server by contentId.
 * Either path fills the views and then calls audio() once, which creates the MediaPlayer and
 * prepares it asynchronously without starting it. Later taps on the play button toggle play and
 * pause. A self-rescheduling Handler then moves the time label and seek bar once per second, and
 * onDestroy stops that loop and releases the player.
 */
package irc.cn.com.irchospital.home.audio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.healthfm.HelpSleepActivity;
import irc.cn.com.irchospital.home.healthfm.HelpSleepBean;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :    播放界面
 */
public class PlayAudioActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Content id read from the intent, 0 when the extra is absent; it is sent as infoId in the
     * server request.
     */
    private int contentId;
    /**
     * Compared with HelpSleepActivity's simple name both in initData and in audio(), so the two
     * places always agree on which bean is the data source.
     */
    private String from;

    /**
     * Null until the server request succeeds; updateFollowView and getFollowDoctor dereference it,
     * so they only make sense on the server path.
     */
    private ScienceDataDetailBean scienceDataDetailBean;
    /**
     * Set only on the help-sleep path, from the "data" parcelable extra.
     */
    private HelpSleepBean helpSleepBean;

    /**
     * Two overlapping panels of which onClick keeps exactly one visible; INVISIBLE rather than
     * GONE keeps the hidden one's layout space.
     */
    private ConstraintLayout clContentSection1, clContentSection2;   //内容区域1、2

    private ImageView ivPlayOrPause;
    private AppCompatSeekBar sbPlayProgess;
    private TextView tvCurrentDuration;
    private TextView tvTotalDuration;
    private CircleImageView civAudioCover;   //专辑图片
    private TextView tvAudioTitle;           //专辑title
    private TextView tvAudioSource;          //专辑来源

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDoctorTitle;
    private TextView tvDepartment;
    private TextView tvHospital;
    private TextView tvAttention;
    private TextView tvContentTitle;
    private TextView tvContent;

    /**
     * Null until the first audio() call, reset to null when setting the data source fails, and
     * released in onDestroy.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_play_audio);
        initToolBar("健康FM");
    }

    @Override
    protected void initData() {
        super.initData();
        contentId = getIntent().getIntExtra("contentId", 0);
        from = getIntent().getStringExtra("from");

        // The help-sleep path has its data already, so it fills the views at once; any other or
        // missing "from" value goes to the network.
        if (HelpSleepActivity.class.getSimpleName().equals(from)) {
            helpSleepBean = getIntent().getParcelableExtra("data");
            updateHelpSleepView();
            setTitle(helpSleepBean.getTitle());
        } else {
            getDataFromServer();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();

        clContentSection1 = findViewById(R.id.cl_content_section_1);
        clContentSection2 = findViewById(R.id.cl_content_section_2);
        // Section 1 is shown first; clicks on the panels swap them in onClick.
        clContentSection1.setVisibility(View.VISIBLE);
        clContentSection2.setVisibility(View.INVISIBLE);
        clContentSection1.setOnClickListener(this);
        clContentSection2.setOnClickListener(this);
        // This view has no branch of its own in onClick, so a click on it falls to the else branch
        // and brings section 1 back.
        findViewById(R.id.ll_content_2).setOnClickListener(this);

        initPlayViews();
        initContentSection1Views();
        initContentSection2Views();
    }

    private void initPlayViews() {
        ivPlayOrPause = findViewById(R.id.iv_play_or_pause);
        ivPlayOrPause.setOnClickListener(this);
        sbPlayProgess = findViewById(R.id.sb_play_progress);
        sbPlayProgess.setOnSeekBarChangeListener(this);
        tvCurrentDuration = findViewById(R.id.tv_current_duration);
        tvTotalDuration = findViewById(R.id.tv_total_duration);
    }

    private void initContentSection1Views() {
        civAudioCover = findViewById(R.id.civ_audio_cover);
        tvAudioTitle = findViewById(R.id.tv_audio_title);
        tvAudioSource = findViewById(R.id.tv_audio_source);
    }

    private void initContentSection2Views() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvDoctorTitle = findViewById(R.id.tv_doctor_title);
        tvDepartment = findViewById(R.id.tv_department);
        tvHospital = findViewById(R.id.tv_hospital);
        tvAttention = findViewById(R.id.tv_attention);
        tvAttention.setOnClickListener(this);
        tvContent = findViewById(R.id.tv_content);
        tvContentTitle = findViewById(R.id.tv_content_title);
    }

    /**
     * Requests the detail for contentId. The progress dialog shown here is dismissed on error, but
     * on success it stays up until audio() dismisses it, either in onPrepared or on its empty-data
     * guard.
     */
    private void getDataFromServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "audio");
            jsonObject.put("infoId", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在获取数据...");

        NetworkUtils.getInstance().get(APIHelper.URL_GET_SCIENCE_DETAIL, jsonObject.toString()
                , new BaseRespCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The TypeToken keeps the generic BaseResp<ScienceDataDetailBean> type,
                        // which erasure would otherwise lose, so getData() returns the typed bean.
                        BaseResp<ScienceDataDetailBean> baseResp = new Gson().fromJson(response, new TypeToken<BaseResp<ScienceDataDetailBean>>() {
                        }.getType());
                        scienceDataDetailBean = baseResp.getData();
                        updateView();
                    }

                    @Override
                    public void onError(String error) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Sends the follow request for the detail's doctorId. On success it flips the local isFollow
     * flag rather than reloading, then redraws the button.
     */
    private void getFollowDoctor() {
        if (scienceDataDetailBean == null || scienceDataDetailBean.getDetail() == null
                || scienceDataDetailBean.getDetail().getInfoUrl() == null) {
            ToastUtil.showShort(this, "数据为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataId", scienceDataDetailBean.getDetail().getDoctorId());
            jsonObject.put("dataType", "doctor");
            jsonObject.put("isIndex", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在处理...");

        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Flips the local flag: 1 becomes 0, and any other value becomes 1.
                if (scienceDataDetailBean.getDetail().getIsFollow() == 1) {
                    scienceDataDetailBean.getDetail().setIsFollow(0);
                    ToastUtil.showShort(getApplicationContext(), "取消关注");
                } else {
                    scienceDataDetailBean.getDetail().setIsFollow(1);
                    ToastUtil.showShort(getApplicationContext(), "关注成功");
                }

                updateFollowView();
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "操作失败");
            }
        });
    }

    /**
     * Fills both panels from the detail and then prepares playback. The same avatar URL is used
     * for the round cover in section 1 and for the rounded-corner avatar in section 2.
     */
    private void updateView() {
        ScienceDataDetailBean.DetailBean detailBean = scienceDataDetailBean.getDetail();
        //Section1的内容
        Glide.with(this).load(detailBean.getAvatar()).into(civAudioCover);
        tvAudioTitle.setText(detailBean.getTitle());
        tvAudioSource.setText(detailBean.getDoctorName());

        //Section2的内容
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils.dp2px(this, 4));
        Glide.with(this).load(detailBean.getAvatar()).centerCrop().transform(roundedCorners).into(ivAvatar);
        tvName.setText(detailBean.getDoctorName());
        tvDoctorTitle.setText(detailBean.getDoctorTitle());
        tvDepartment.setText(detailBean.getDepartment());
        tvHospital.setText(detailBean.getHospital());
        tvContentTitle.setText(detailBean.getTitle());
        // content holds a JSON array of paragraph strings. For example, ["a","b"] becomes
        // "\t\t\t\ta\n\t\t\t\tb\n", so each paragraph is indented and on its own line.
        List<String> list = new Gson().fromJson(detailBean.getContent(), new TypeToken<List<String>>() {
        }.getType());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append("\t\t\t\t").append(list.get(i)).append("\n");
        }
        tvContent.setText(stringBuilder.toString());

        updateFollowView();

        // Only creates and prepares the player on this first call; playback starts when the user
        // taps play.
        audio();
    }

    /**
     * Hides the doctor-only views, including the follow button, so the follow code is never
     * reached on this path, where scienceDataDetailBean stays null.
     */
    private void updateHelpSleepView() {
        tvHospital.setVisibility(View.GONE);
        tvDoctorTitle.setVisibility(View.GONE);
        tvDepartment.setVisibility(View.GONE);
        tvAttention.setVisibility(View.GONE);
        findViewById(R.id.tv_line).setVisibility(View.GONE);

        Glide.with(this).load(helpSleepBean.getAuthorAvatar()).into(civAudioCover);
        tvAudioTitle.setText(helpSleepBean.getTitle());
        tvAudioSource.setText(helpSleepBean.getAuthor());

        Glide.with(this).load(helpSleepBean.getAuthorAvatar()).into(ivAvatar);
        tvName.setText(helpSleepBean.getAuthor());
        tvContentTitle.setText(helpSleepBean.getTitle());

        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText("请欣赏音频～");

        audio();
    }

    /**
     * isFollow == 1 selects the followed style; any other value shows the follow button.
     */
    private void updateFollowView() {
        if (scienceDataDetailBean.getDetail().getIsFollow() == 1) {
            //已关注
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg_u);
            tvAttention.setText("已关注");
        } else {
            //未关注
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg);
            tvAttention.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the play button toggles audio and the follow text sends the
        // follow request. Section 1 switches to section 2, and every other registered view
        // switches back to section 1.
        if (v.getId() == R.id.iv_play_or_pause) {
            //暂停or播放
            audio();
        } else if (v.getId() == R.id.tv_attention) {
            //关注
            getFollowDoctor();
        } else if (v.getId() == R.id.cl_content_section_1) {
            clContentSection1.setVisibility(View.INVISIBLE);
            clContentSection2.setVisibility(View.VISIBLE);
        } else {
            clContentSection1.setVisibility(View.VISIBLE);
            clContentSection2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks that the active source has a URL. On the first call it builds the player and starts
     * async preparation; on later calls it toggles between pause and start.
     */
    private void audio() {
        if (HelpSleepActivity.class.getSimpleName().equals(from)) {
            if (helpSleepBean == null || helpSleepBean.getFileUrl() == null) {
                ToastUtil.showShort(this, "数据为空");
                return;
            }
        } else {
            if (scienceDataDetailBean == null || scienceDataDetailBean.getDetail() == null
                    || scienceDataDetailBean.getDetail().getInfoUrl() == null) {
                ToastUtil.showShort(this, "数据为空");
                // On the server path the dialog from getDataFromServer is still showing, so it has
                // to be closed here as well.
                dismissProgressDialog();
                return;
            }
        }

        if (player == null) {
            player = new MediaPlayer();
            try {
                if (HelpSleepActivity.class.getSimpleName().equals(from)) {
                    // Only the help-sleep path shows a dialog here, because the server path's
                    // dialog is already up from getDataFromServer.
                    showProgressDialog("正在获取数据...");

                    player.setDataSource(helpSleepBean.getFileUrl());
                } else {
                    player.setDataSource(scienceDataDetailBean.getDetail().getInfoUrl());
                }
            } catch (IOException e) {
                e.printStackTrace();
                dismissProgressDialog();
                player.release();
                player = null;
                return;
            }
            // Preparation runs in the background; getDuration is valid only once onPrepared fires.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    dismissProgressDialog();

                    //异步准备完成后才能获取到duration
                    tvTotalDuration.setText(DateUtil.secondToMinSec(player.getDuration() / 1000));
                    // Seek bar units are whole seconds: a duration of 185000 ms gives a max of
                    // 185.
                    sbPlayProgess.setMax(mp.getDuration() / 1000);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion only the icon is reset; the player stays allocated, so the
                    // next tap runs start() again.
                    ivPlayOrPause.setImageResource(R.drawable.ic_audio_pause);
                }
            });
        } else {
            // The pause icon is set while paused and the play icon while playing, and start() also
            // kicks off the progress ticks.
            if (player.isPlaying()) {
                player.pause();
                ivPlayOrPause.setImageResource(R.drawable.ic_audio_pause);
            } else {
                player.start();
                ivPlayOrPause.setImageResource(R.drawable.ic_audio_play);
                timerHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that builds the
     * activity. Each message with what == 1 copies the position, in seconds, to the label and seek
     * bar and posts the next tick 1000 ms later, so the loop runs until onDestroy clears the
     * queue.
     */
    private final Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                tvCurrentDuration.setText(DateUtil.secondToMinSec(player.getCurrentPosition() / 1000));
                sbPlayProgess.setProgress(player.getCurrentPosition() / 1000);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queued ticks before releasing the player keeps handleMessage from reading a
        // released or null player.
        timerHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the seek bar position, in seconds, into milliseconds in proportion to the real
        // duration.
        int progress = sbPlayProgess.getProgress();
        int max = sbPlayProgess.getMax();
        if (player == null) {
            return;
        }

        // For example, progress 60, max 185 and duration 185000 ms give seekTo(60 * 185000 / 185)
        // = 60000. The long cast keeps the product from overflowing int on long audio, for example
        // 3600 * 3600000.
        player.seekTo((int) ((long) progress * player.getDuration() / max));

        // A seek made while paused also resumes playback and restarts the tick loop.
        if (!player.isPlaying()) {
            player.start();
            ivPlayOrPause.setImageResource(R.drawable.ic_audio_play);
            timerHandler.sendEmptyMessage(1);
        }
    }
}
