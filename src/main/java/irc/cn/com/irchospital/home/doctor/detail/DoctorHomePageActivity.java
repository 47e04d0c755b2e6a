/*
 * Shows a doctor's profile page for the doctorId taken from the launching Intent. It sends two
 * separate GET requests. One returns profile and consultation data, which fills the header. The
 * other returns up to four items each of video, article and audio content, which become a tabbed
 * pager. The profile result is kept in doctorDetailBean. The follow, consult and dialog handlers
 * read that bean and the follow handler changes it, and the follow and consult paths do nothing
 * while it is null. Consulting a doctor who offers an annual fee first asks the server whether an
 * annual service already exists; otherwise chatEnd chooses between the reward page and a plain
 * chat.
 */
package irc.cn.com.irchospital.home.doctor.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.TabFragmentPageAdapter;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.ChatEndBean;
import irc.cn.com.irchospital.community.doctor.DoctorBean;
import irc.cn.com.irchospital.community.rewardqa.RewardQAActivity;
import irc.cn.com.irchospital.home.doctor.dialog.ConsultTypeDialog;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorHomePageActivity extends BaseActivity implements View.OnClickListener, ConsultTypeDialog.OnDialogItemClickListener {

    /**
     * Read from the "doctorId" extra, with 0 when the extra is absent. This value is sent in the
     * home-page, media, follow and chatEnd requests. isYearService and the chat intents use the id
     * from the profile response instead.
     */
    private int doctorId;
    private TextView tvDoctorName;//医生名字
    private TextView tvDoctorTilte;//医生头衔
    private TextView tvDepartment;//医生科室
    private TextView tvFollowNum;//关注人数
    private ImageView ivFollowDoctor;//关注医生按钮
    private TextView tvHospitalFold;//医院
    private TextView tvHospitalUnfold;//医院
    private TextView tvGoodAtFold;//擅长
    private TextView tvGoodAtUnfold;//擅长
    private TextView tvIntroFold;//简介
    private TextView tvIntroUnfold;//简介
    private TextView tvHonor;//荣誉
    private TextView tvUnfold;//展开或收起
    private ConstraintLayout clDoctorDetailFold;//折叠医生信息
    private ConstraintLayout clDoctorDetailUnfold;//展开医生信息
    private TabLayout tlTopTab;
    private ViewPager vpContent;
    private TextView tvConsultType;
    private LinearLayout llConsultType1;
    private LinearLayout llConsultType2;
    private TextView tvConsultType1Price;
    private TextView tvConsultType2Price;
    private TextView tvNoConsultType;//未开通问诊
    private TextView tvConsultDoctor;
    private CircleImageView civAvatar;
    private TextView tvHospitalGradeFold;
    private TextView tvHospitalGradeUnfold;
    private TagContainerLayout tgDoctorTag;
    private LinearLayout llEmptyPage;//空页面提醒

    /**
     * Holds the data of the last successful profile response. It stays null until that response
     * arrives, or if the response carries no data. getFollowDoctor flips its follow flag and count
     * in place.
     */
    private DoctorDetailBean doctorDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_home_page);
        initToolBar("医生主页");
        // Hides tv_title after initToolBar has run, so the toolbar shows no title text on this
        // page.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent and lets the layout draw behind it. titleBar offsets
        // the toolbar so it sits below the status bar, and dark status icons keep them visible on
        // a light header.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .transparentBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();

        doctorId = getIntent().getIntExtra("doctorId", 0);

        llEmptyPage = findViewById(R.id.ll_empty_page);

        // Only starts the media request here. Its result goes to initViewpager, which uses
        // llEmptyPage (found above) and tlTopTab (assigned in initTab below).
        getDataFromServer();
        initDoctorIntro();
        initTab();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Loads the profile. updateView writes into the views looked up in initDoctorIntro, so
        // those lookups must run before this response is handled.
        getDoctorHomePageData();
    }

    /**
     * 初始化医生基本信息
     */
    private void initDoctorIntro() {

        civAvatar = findViewById(R.id.civ_avatar);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvDoctorTilte = findViewById(R.id.tv_doctor_title);
        tvDepartment = findViewById(R.id.tv_department);
        tvFollowNum = findViewById(R.id.tv_follow_num);
        ivFollowDoctor = findViewById(R.id.iv_follow_doctor);
        ivFollowDoctor.setOnClickListener(this);

        tvUnfold = findViewById(R.id.tv_unfold);
        tvUnfold.setOnClickListener(this);

        clDoctorDetailFold = findViewById(R.id.cl_doctor_detail_fold);
        tvHospitalGradeFold = findViewById(R.id.tv_hospital_grade_fold);
        tvHospitalFold = findViewById(R.id.tv_hospita_fold);
        tvGoodAtFold = findViewById(R.id.tv_good_at_content_fold);
        tvIntroFold = findViewById(R.id.tv_doctor_intro_content_fold);
        tgDoctorTag = findViewById(R.id.tg_doctor_tag);

        clDoctorDetailUnfold = findViewById(R.id.cl_doctor_detail_unfold);
        // The full panel starts hidden. From here on, the tvUnfold label alone decides which of
        // the two panels onClick shows.
        clDoctorDetailUnfold.setVisibility(View.GONE);
        tvHospitalGradeUnfold = findViewById(R.id.tv_hospital_grade_unfold);
        tvHospitalUnfold = findViewById(R.id.tv_hospita_unfold);
        tvGoodAtUnfold = findViewById(R.id.tv_good_at_content_unfold);
        tvIntroUnfold = findViewById(R.id.tv_doctor_intro_content_unfold);

        tvHonor = findViewById(R.id.tv_doctor_honor_content);

        tvConsultType = findViewById(R.id.tv_consult_type);
        llConsultType1 = findViewById(R.id.ll_consult_type1);
        llConsultType2 = findViewById(R.id.ll_consult_type2);
        tvConsultType1Price = findViewById(R.id.tv_consult_type1_price);
        tvConsultType2Price = findViewById(R.id.tv_consult_type2_price);

        tvNoConsultType = findViewById(R.id.tv_no_consult_type);
        // These lines leave the "not opened" notice visible and both price rows hidden. That
        // starting state holds until updateView sees a consultation-service flag of 1.
        tvNoConsultType.setVisibility(View.GONE);
        llConsultType1.setVisibility(View.GONE);
        llConsultType2.setVisibility(View.GONE);
        tvNoConsultType.setVisibility(View.VISIBLE);


        tvConsultDoctor = findViewById(R.id.tv_consult_doctor);
        tvConsultDoctor.setOnClickListener(this);
        // The consult button stays hidden unless the profile says consultation is offered, so
        // onClick cannot reach the consult path before data exists.
        tvConsultDoctor.setVisibility(View.GONE);

    }

    /**
     * 初始化tab
     */
    private void initTab() {
        tlTopTab = findViewById(R.id.tl_top_tab);
        // A selected tab gets a blue TextView as its custom view. Clearing the custom view on
        // unselect brings back the tab's normal look, so only one tab shows the highlight at a
        // time.
        tlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Inflated with no parent, and a new view is made on every selection. The tab's
                // own text is copied in so the label stays the same.
                TextView tabText = (TextView) LayoutInflater.from(DoctorHomePageActivity.this).inflate(R.layout.tab_text_selected, null);
                tabText.setTextColor(Color.parseColor("#15A5FE"));
                tabText.setText(tab.getText());
                tab.setCustomView(tabText);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager(DHPMedicalDataBean medicalDataBean) {
        vpContent = findViewById(R.id.vp_content);
        List<String> titles = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();

        // A tab is added only for a non-empty category, always in the order video, article, audio.
        // Each fragment gets the first-page list and the category's total count. For example, 2
        // videos, 0 articles and 3 audios give the tabs 微讲堂 and 健康FM with two fragments.
        if (medicalDataBean.getVideo().size() > 0) {
            titles.add("微讲堂");
            list.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId, "video", (ArrayList) medicalDataBean.getVideo(), medicalDataBean.getVideoNum()));
        }
        if (medicalDataBean.getArticle().size() > 0) {
            titles.add("医说生活");
            list.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId, "article", (ArrayList) medicalDataBean.getArticle(), medicalDataBean.getArticleNum()));
        }
        if (medicalDataBean.getAudio().size() > 0) {
            titles.add("健康FM");
            list.add(DoctorHomePageMedicalDataFragment.newInstance(getClass().getSimpleName(), doctorId, "audio", (ArrayList) medicalDataBean.getAudio(), medicalDataBean.getAudioNum()));
        }

        // When no category has items, the empty-page hint replaces the pager.
        if (titles.size() > 0) {
            vpContent.setVisibility(View.VISIBLE);
            llEmptyPage.setVisibility(View.GONE);
        } else {
            vpContent.setVisibility(View.GONE);
            llEmptyPage.setVisibility(View.VISIBLE);
        }

        // Keeps every page alive, so with 3 pages the limit is 2. With 0 or 1 page the value is -1
        // or 0, which ViewPager raises to its minimum of 1.
        vpContent.setOffscreenPageLimit(list.size() - 1);

        TabFragmentPageAdapter fragmentPageAdapter = new TabFragmentPageAdapter(getSupportFragmentManager(), list);
        fragmentPageAdapter.setTitles(titles);
        vpContent.setAdapter(fragmentPageAdapter);
        // Rebuilds the tabs from the adapter's titles. The selection listener added in initTab
        // still applies to them.
        tlTopTab.setupWithViewPager(vpContent);
    }

    /**
     * 获取医生首页数据
     */
    private void getDoctorHomePageData() {

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_DOCTOR_HOME_PAGE, paramsJson.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();

                BaseResp<DoctorDetailBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<DoctorDetailBean>>() {
                }.getType());

                // The data may be null, in which case updateView changes nothing and the follow
                // and consult handlers return early.
                doctorDetailBean = baseResp.getData();

                updateView();
            }

            @Override
            public void onError(String errorMsg) {
                // Shows the server's error text as is, and the page keeps its placeholder state.
                ToastUtil.showShort(getApplicationContext(), errorMsg);
            }
        });
    }

    /**
     * 更新ui
     */
    private void updateView() {
        if (doctorDetailBean != null) {

            Glide.with(this).load(doctorDetailBean.getAvatar()).into(civAvatar);

            tvDoctorName.setText(doctorDetailBean.getDoctorName());
            tvDoctorTilte.setText(doctorDetailBean.getHospitalGrade());
            tvDepartment.setText(doctorDetailBean.getDepartment());

            // A flag of 1 shows the ic_doctor_page_unfollow image and anything else shows the
            // followed image. getFollowDoctor uses the same mapping after a toggle, so the two
            // must change together.
            if (doctorDetailBean.getIsFollow() == 1) {
                ivFollowDoctor.setImageResource(R.drawable.ic_doctor_page_unfollow);
            } else {
                ivFollowDoctor.setImageResource(R.drawable.ic_doctor_home_page_followed);
            }

            // Appending an empty string turns the count into text. Passing an int to setText would
            // make it look up a string resource id instead.
            tvFollowNum.setText(doctorDetailBean.getFollowNum() + "");

            tvHospitalFold.setText(doctorDetailBean.getHospital());
            tvGoodAtFold.setText(doctorDetailBean.getGoodAt());
            tvIntroFold.setText(doctorDetailBean.getNote());

            tvHospitalUnfold.setText(doctorDetailBean.getHospital());
            tvGoodAtUnfold.setText(doctorDetailBean.getGoodAt());
            tvIntroUnfold.setText(doctorDetailBean.getNote());

            tvHonor.setText(doctorDetailBean.getHonors());

            // Only a service flag of 1 shows the price rows and the consult button. Any other
            // value restores the "not opened" notice.
            if (doctorDetailBean.getIsConsultationService() == 1) {
                tvNoConsultType.setVisibility(View.GONE);
                tvConsultType.setVisibility(View.VISIBLE);
                llConsultType1.setVisibility(View.VISIBLE);
                tvConsultDoctor.setVisibility(View.VISIBLE);
                // The price is divided by 100 before display, so a stored value of 3000 shows as
                // "¥ 30". The annual fee below is shown the same way.
                tvConsultType1Price.setText("¥ " + doctorDetailBean.getPrice() / 100);
                // The annual-fee row appears only when isAnnualFee is 1. The same flag later sends
                // onClick to isYearService.
                if (doctorDetailBean.getIsAnnualFee() == 1) {
                    llConsultType2.setVisibility(View.VISIBLE);
                    tvConsultType2Price.setText("¥ " + doctorDetailBean.getAnnualFee() / 100);
                } else {
                    llConsultType2.setVisibility(View.GONE);
                }
            } else {
                tvConsultDoctor.setVisibility(View.GONE);
                tvConsultType.setVisibility(View.GONE);
                llConsultType1.setVisibility(View.GONE);
                llConsultType2.setVisibility(View.GONE);
                tvNoConsultType.setVisibility(View.VISIBLE);
            }

            if (doctorDetailBean.getTag() != null && doctorDetailBean.getTag().length() > 0) {
                tgDoctorTag.setVisibility(View.VISIBLE);
                // Tags are split on the Chinese enumeration comma, so "专家、名医" gives two tags.
                String[] hospitalTag = doctorDetailBean.getTag().split("、");
                // A tag string made only of separators splits into an empty array, because
                // trailing empty strings are dropped, and the tag view is hidden in that case.
                if (hospitalTag.length > 0) {
                    tgDoctorTag.setTags(hospitalTag);
                } else {
                    tgDoctorTag.setVisibility(View.GONE);
                }
            } else {
                tgDoctorTag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 获取医生科普视频\医生说栏目\健康fm
     */
    private void getDataFromServer() {
        JSONObject params = new JSONObject();
        try {
            // Asks for the first page of four items per category. Each fragment receives this page
            // together with the category's total count.
            params.put("rows", 4);
            params.put("page", 1);
            params.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MEDICAL_DATA_FOR_DOCTOR_DETAIL, params.toString(), toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();

                BaseResp<DHPMedicalDataBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<DHPMedicalDataBean>>() {
                }.getType());

                // With no data the pager is never built, and both the pager and the empty hint
                // keep their layout visibility.
                if (baseResp != null && baseResp.getData() != null) {
                    initViewpager(baseResp.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failure only closes the progress dialog and shows no message.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_unfold) {//展开或收起
            // The label doubles as the fold state. While it reads 查看详情 the short panel is showing,
            // and a click swaps the panels and the label. Any other text is treated as unfolded.
            if ("查看详情".equals(tvUnfold.getText())) {
                tvUnfold.setText("收起");
                clDoctorDetailFold.setVisibility(View.GONE);
                clDoctorDetailUnfold.setVisibility(View.VISIBLE);
            } else {
                tvUnfold.setText("查看详情");
                clDoctorDetailFold.setVisibility(View.VISIBLE);
                clDoctorDetailUnfold.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.iv_follow_doctor) {//关注或取消关注
            getFollowDoctor();
        } else if (view.getId() == R.id.tv_consult_doctor) {//立即问诊
            // Consulting needs the loaded profile, because both paths read its ids, name, avatar
            // and prices.
            if (doctorDetailBean == null) {
                return;
            }
            if(doctorDetailBean.getIsAnnualFee()==1){
                isYearService();
            }else{
                chatEnd();
            }
        }
    }

    /**
     * 是否存在年费服务
     */
    private void isYearService() {
        JSONObject params = new JSONObject();
        try {
            // Uses the id from the profile response, not the Intent's doctorId.
            params.put("doctorId", doctorDetailBean.getDoctorId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在获取服务...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DOCTOR_YEAR_SERVICE,params.toString(),new BaseRespCallback(){
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A true "data" means an annual signing service already exists. getBoolean
                    // throws when "data" is missing or is not a boolean; that exception is only
                    // printed, so nothing further happens.
                    if(jsonObject.getBoolean("data")){//当前存在年费签约服务
                        // Stores the doctor's uid, name and avatar in the default Realm. The write
                        // must sit inside a transaction, and copyToRealmOrUpdate replaces a record
                        // with the same primary key, so repeat visits update it rather than add a
                        // copy.
                        Realm realm=Realm.getDefaultInstance();

                        ChatUserInfoBean chatUserInfoBean=new ChatUserInfoBean();
                        chatUserInfoBean.setUid("d_"+doctorDetailBean.getDoctorId());
                        chatUserInfoBean.setNickName(doctorDetailBean.getDoctorName());
                        chatUserInfoBean.setAvatar(doctorDetailBean.getAvatar());

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(chatUserInfoBean);
                        realm.commitTransaction();
                        realm.close();

                       Intent intent=new Intent(DoctorHomePageActivity.this, SigningChatActivity.class);
                       // The conversation id is "d_" plus the doctor id, so doctor 42 gives
                       // "d_42". The same form is used for the ordinary chat in chatEnd.
                       intent.putExtra("conversationId",("d_"+doctorDetailBean.getDoctorId()));
                       intent.putExtra("chatType",1);
                       DoctorHomePageActivity.this.startActivity(intent);
                    }else{
                        // Lets the user choose between annual signing and a single consultation.
                        // The choice comes back through onItemClick.
                        ConsultTypeDialog.newInstance(doctorDetailBean.getAnnualFee(),doctorDetailBean.getPrice(),doctorDetailBean.getAnnualFeeMsg(),doctorDetailBean.getImgTestMsg()).show(getSupportFragmentManager(),"选择问诊类型");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(),errorMsg);
            }
        });
    }

    /**
     * 医生关注
     */
    private void getFollowDoctor() {

        // Follow changes both the bean's flag and its count, so it needs the profile loaded.
        if (doctorDetailBean == null) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            // The request carries no target state. The screen decides the new state by flipping
            // its own copy.
            params.put("dataId", doctorId);
            params.put("dataType", "doctor");
            params.put("isIndex", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在处理...");
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Any success response flips the local state without reading the body. For
                // example, isFollow 1 with 10 followers becomes isFollow 0 with 9.
                if (doctorDetailBean.getIsFollow() == 1) { // 原有状态：1-已关注
                    // 取消关注
                    ToastUtil.showShort(getApplicationContext(), "取消关注");
                    doctorDetailBean.setIsFollow(0);
                    doctorDetailBean.setFollowNum(doctorDetailBean.getFollowNum() - 1);
                    tvFollowNum.setText(doctorDetailBean.getFollowNum() + "");
                    ivFollowDoctor.setImageResource(R.drawable.ic_doctor_home_page_followed);
                } else {
                    // 关注
                    ToastUtil.showShort(getApplicationContext(), "关注成功");
                    doctorDetailBean.setIsFollow(1);
                    doctorDetailBean.setFollowNum(doctorDetailBean.getFollowNum() + 1);
                    tvFollowNum.setText(doctorDetailBean.getFollowNum() + "");
                    ivFollowDoctor.setImageResource(R.drawable.ic_doctor_page_unfollow);
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                // On failure the flag, count and icon are left unchanged.
                ToastUtil.showShort(getApplicationContext(), "操作失败");
            }
        });

    }

    /**
     * 点击问诊
     */
    private void chatEnd() {
        if (doctorDetailBean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Uses the Intent's doctorId, while the chat targets below use the profile's id.
            params.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在开始咨询，请稍等 。。。");
        NetworkUtils.getInstance().get(APIHelper.URL_CHAT_END, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();

                BaseResp<ChatEndBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<ChatEndBean>>() {
                }.getType());

                if (baseResp != null && baseResp.getData() != null) {

                    // When the server reports that the consultation can end, the reward page opens
                    // with the price, the id, type 2 and a DoctorBean holding the doctor's id,
                    // name and avatar.
                    if (baseResp.getData().isToEnd()) {//能结束就去打赏气泡页面
                        Intent intent = new Intent();
                        intent.setClass(DoctorHomePageActivity.this, RewardQAActivity.class);
                        intent.putExtra("doctorPrice", doctorDetailBean.getPrice());
                        intent.putExtra("doctorId", doctorId);
                        intent.putExtra("type", 2);

                        DoctorBean doctorBean = new DoctorBean();
                        doctorBean.setId(doctorDetailBean.getDoctorId());
                        doctorBean.setDoctorName(doctorDetailBean.getDoctorName());
                        doctorBean.setAvatar(doctorDetailBean.getAvatar());

                        intent.putExtra("doctor", doctorBean);

                        startActivity(intent);
                    } else {//打开聊天页面
                        // Otherwise the ordinary ChatActivity opens with the same "d_"
                        // conversation id, not the signing chat.
                        Intent intent = new Intent(DoctorHomePageActivity.this, ChatActivity.class);
                        intent.putExtra("conversationId", ("d_" + doctorDetailBean.getDoctorId()));
                        intent.putExtra("chatType", 1);
                        DoctorHomePageActivity.this.startActivity(intent);
                    }

                } else {
                    // A response with no data leaves the user on this page with only this notice.
                    ToastUtil.showShort(getApplicationContext(), "参数错误！");
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    public void onItemClick(int index) {
        // Index 0 opens the annual-signing web page, built from APIHelper.H5_SERVER plus
        // "/patient/#/contractYear?doctorId=" and the profile id. Any other index starts a normal
        // consultation through chatEnd.
        if(index==0){//点击年度签约
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("title","年费签约");
            intent.putExtra("url",APIHelper.H5_SERVER+"/patient/#/contractYear?doctorId="+doctorDetailBean.getDoctorId());
            startActivity(intent);
        }else{//开启问诊
            chatEnd();
        }
    }
}
