/*
 * Shows one wearing guide. It reads the "videoId" extra, requests the detail with that id as the
 * "guideId" JSON parameter, and on success fills a Jzvd video player, its thumbnail, a fixed name
 * label and an HTML description in a WebView. Request errors appear as a toast. Playback is
 * released when the activity pauses. Both the hardware back key and the player's back button let
 * Jzvd handle the press first and close the screen only if Jzvd does not.
 */
package irc.cn.com.irchospital.me.wearingguide.detail;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WearingGuideDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.wv_detail)
    WebView wvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_wearing_guide_detail);
        initToolBar("视频详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // The player's own back button is made visible and routed to onClick.
        videoplayer.backButton.setVisibility(View.VISIBLE);
        videoplayer.backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Sets the player's aspect to 16 wide by 9 high before the detail loads.
        videoplayer.widthRatio = 16;
        videoplayer.heightRatio = 9;
        getDetail();
    }

    private void getDetail() {
        // This is null when the extra is missing, and JSONObject.put with a null value removes the
        // key, so the request is then sent without guideId.
        String videoId = getIntent().getStringExtra("videoId");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guideId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_WEARING_GUIDE_DETAIL, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds a WearingGuideDetailBean
                // inside the reply wrapper.
                BaseResp<WearingGuideDetailBean> response = gson.fromJson(result, new TypeToken<BaseResp<WearingGuideDetailBean>>() {
                }.getType());
                updateUI(response.getData());
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showShort(getApplicationContext(), errMsg);
            }
        });
    }

    private void updateUI(WearingGuideDetailBean detailBean) {
        // The label always gets the same fixed text, not a value from the detail.
        tvName.setText("示例医疗官方");
        // When there is no detail the WebView is left as it is, but the video and thumbnail below
        // are still set.
        if (detailBean.getDetail() != null) {
            // The detail arrives Base64-encoded, and the decoded bytes become a String in the
            // platform's default charset.
            String detail = new String(Base64.decode(detailBean.getDetail(), Base64.DEFAULT));
            // The decoded HTML is placed in a page whose style stretches images to full width with
            // proportional height and sets the font size and line height; it loads with no base
            // URL.
            wvDetail.loadDataWithBaseURL(null, "<!DOCTYPE HTML html>\n" +
                    "<head><meta charset=\"utf-8\"/>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "<style> \n" +
                    "img{width:100%!important;height:auto!important}\n" +
                    "body{font-size:16px}" +
                    "p{line-height:24px}" +
                    " </style>" +
                    detail + "</body></html>", "text/html;charset=UTF-8", "UTF-8", null);
        }
        videoplayer.setUp(detailBean.getVideoUrl(), "", 0);
        // The failure image serves as both placeholder and error image, so it shows until the
        // cover loads and stays if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.image_loading_failed).error(R.mipmap.image_loading_failed);
        Glide.with(this).applyDefaultRequestOptions(options).load(detailBean.getBackImg()).into(videoplayer.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /***
     * 监听物理键返回键
     */
    @Override
    public void onBackPressed() {
        // backPress returns true when Jzvd handles the press itself, and the activity then stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The on-screen back button closes the activity unless Jzvd.backPress() handles the press
        // itself.
        if (!Jzvd.backPress()) {
            finish();
        }
    }
}
