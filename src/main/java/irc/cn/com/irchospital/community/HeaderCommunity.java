/*
 * Builds the community feed's header view: a banner of images from the home response, plus
 * shortcut tiles for reward Q&A, finding a doctor and the four content categories. The constructor
 * inflates and wires the views once. setCommunityRespBean later fills the banner from response
 * data and keeps the response for banner clicks. Each tile click starts an activity, and reward
 * Q&A also requires a stored login session.
 */
package irc.cn.com.irchospital.community;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.imageLoader.MyImageLoader;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.community.bean.CommunityRespBean;
import irc.cn.com.irchospital.community.bean.NoticeBean;
import irc.cn.com.irchospital.community.categorylist.CategoryContentListActivity;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.community.rewardqa.RewardQAActivity;
import irc.cn.com.irchospital.login.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

public class HeaderCommunity implements OnBannerListener {
    private View headerView;
    private Banner banner;
    private ConstraintLayout clRewardQa;
    private ConstraintLayout clFindDoctor;
    private LinearLayout llVideo;
    private LinearLayout llAudio;
    private LinearLayout llArticle;
    private LinearLayout llQa;

    private List<String> bannerImgs;
    private List<String> notices;
    private Context mContext;
    /**
     * The last response passed in. OnBannerClick reads banner URLs from it, so banner clicks
     * before the first response do nothing.
     */
    private CommunityRespBean communityRespBean;

    /**
     * Stores the response before rebuilding the header, so banner clicks resolve against the
     * images now shown.
     */
    public void setCommunityRespBean(CommunityRespBean communityRespBean) {
        this.communityRespBean = communityRespBean;
        initData(this.communityRespBean);
    }

    public HeaderCommunity(Context mContext) {
        this.mContext = mContext;
        // Views are inflated and listeners set right away, so getHeaderView is usable immediately
        // after construction.
        initView();
    }

    public View getHeaderView() {
        return headerView;
    }

    private void initView() {
        // Inflated without a parent, because the adapter attaches it as its header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_community, null);
        banner = headerView.findViewById(R.id.banner);
        banner.setOnBannerListener(this);
        clRewardQa = headerView.findViewById(R.id.cl_reward_qa);
        clFindDoctor = headerView.findViewById(R.id.cl_find_doctor);
        llVideo = headerView.findViewById(R.id.ll_video);
        llAudio = headerView.findViewById(R.id.ll_audio);
        llArticle = headerView.findViewById(R.id.ll_article);
        llQa = headerView.findViewById(R.id.ll_qa);
        // Clicks are wired here with method references to onViewClicked.
        clRewardQa.setOnClickListener(this::onViewClicked);
        clFindDoctor.setOnClickListener(this::onViewClicked);
        llVideo.setOnClickListener(this::onViewClicked);
        llAudio.setOnClickListener(this::onViewClicked);
        llArticle.setOnClickListener(this::onViewClicked);
        llQa.setOnClickListener(this::onViewClicked);
    }

    private void initData(CommunityRespBean communityRespBean){
        // A null response or a null banner list leaves the banner as it was. Otherwise the images
        // are collected in response order and the banner restarts with them.
        if (communityRespBean != null && communityRespBean.getBanner() != null) {
            bannerImgs = new ArrayList<>();
            for (int i = 0; i < communityRespBean.getBanner().size(); i++) {
                bannerImgs.add(communityRespBean.getBanner().get(i).getBannerImg());
            }
            banner.setImageLoader(new MyImageLoader()).setImages(bannerImgs).start();
        }
        // Notice titles are gathered into a new list each time.
        if (communityRespBean != null && communityRespBean.getNotice() != null){
            notices = new ArrayList<>();
            for (int i = 0; i < communityRespBean.getNotice().size(); i++) {
                notices.add(communityRespBean.getNotice().get(i).getTitle());
            }
        }
    }

    @OnClick({R.id.cl_reward_qa, R.id.cl_find_doctor, R.id.ll_audio, R.id.ll_qa, R.id.ll_article, R.id.ll_video})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cl_find_doctor:
                intent.setClass(mContext, DoctorListActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;
            case R.id.cl_reward_qa:
                // Reward Q&A needs a session; without one, the login screen opens instead. Only
                // the login intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an
                // activity is started from a non-activity context.
                if(isLogin()){
                    intent.setClass(mContext, RewardQAActivity.class);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext, LoginNewActivity.class);
                    intent.putExtra("type",1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                break;
            // Each category tile opens the list screen with a title and a type code: video 2,
            // audio 3, article 1, Q&A 4. These codes differ from the feed item types that
            // CommunityFragment maps to detail screens.
            case R.id.ll_video:
                intent.setClass(mContext, CategoryContentListActivity.class);
                intent.putExtra("title", "视频中心");
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                break;
            case R.id.ll_audio:
                intent.setClass(mContext, CategoryContentListActivity.class);
                intent.putExtra("title", "语音科普");
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
                break;
            case R.id.ll_article:
                intent.setClass(mContext, CategoryContentListActivity.class);
                intent.putExtra("title", "精选文章");
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;
            case R.id.ll_qa:
                intent.setClass(mContext, CategoryContentListActivity.class);
                intent.putExtra("title", "经典问答");
                intent.putExtra("type", 4);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Opens the banner's H5 page only when a response is held and that banner entry has a URL.
        // position indexes the same banner list the images came from.
        if (communityRespBean != null && communityRespBean.getBanner() != null && communityRespBean.getBanner().get(position).getH5Url() != null) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "活动页面");
            intent.putExtra("url", communityRespBean.getBanner().get(position).getH5Url());
            mContext.startActivity(intent);
        }
    }

    /**
     * Logged in means a non-empty session string in shared preferences. A missing key falls back
     * to the given empty default and so counts as logged out.
     */
    public  boolean isLogin(){
        String session  = SPUtil.getString(mContext,"session","");
        if(session.length()>0){
            return true;
        }else {
            return false;
        }
    }
}
