/*
 * Shows one doctor's profile page: the id comes from the launching intent, getDoctorInfo fetches
 * the profile as JSON, and updateUI fills the bound views and stores the parsed bean. initData
 * builds a fixed grid of 8 columns by 4 rows for visit times, and updateVisitTime later overwrites
 * its cells by position, so the adapter must exist before a response is applied. The stored bean
 * gates the click handlers, which open the web card, the video, audio or article lists, or the
 * full visit-time page.
 */
package irc.cn.com.irchospital.community.doctor.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.categorylist.CategoryContentListActivity;
import irc.cn.com.irchospital.community.doctor.menzhen.MenzhenTimeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends BaseActivity {

    /**
     * Each view field below is assigned by DoctorDetailActivity_ViewBinding from the id in its
     * annotation and set back to null on unbind.
     */
    @BindView(R.id.rv_doctor_visit_time)
    RecyclerView rvDoctorVisitTime;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_irc_num)
    TextView tvIrcNum;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_thumb_up_num)
    TextView tvThumbUpNum;
    @BindView(R.id.tv_hospital2)
    TextView tvHospital2;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_video_num)
    TextView tvVideoNum;
    @BindView(R.id.tv_audio_num)
    TextView tvAudioNum;
    @BindView(R.id.tv_article_num)
    TextView tvArticleNum;
    @BindView(R.id.nsc_doctor_detail)
    NestedScrollView nscDoctorDetail;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Holds the 32 grid cells built in initData; updateVisitTime changes its data list in place by
     * fixed index.
     */
    private DoctorVisitTimeAdapter adapter;
    /**
     * Doctor id from the launching intent, used for the request and for every navigation extra; it
     * is null if the extra was absent.
     */
    private String doctorId;
    /**
     * Stays null until a response with data arrives; the click handlers treat null as not yet
     * loaded.
     */
    private DoctorDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorId = getIntent().getStringExtra("doctorId");
        getDoctorInfo(doctorId);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_doctor_detail);
        // Initial toolbar text only; updateUI replaces it through setTitle with the doctor's name
        // once the profile loads.
        initToolBar("***的医生主页");
    }

    @Override
    protected void initView() {
        super.initView();
        // Eight spans give one label column plus seven day columns; vertical scrolling is disabled
        // so the grid lays out at full height and the surrounding NestedScrollView does the
        // scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDoctorVisitTime.setLayoutManager(layoutManager);
        rvDoctorVisitTime.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A cell whose position is a multiple of 8 starts a row and gets only a 1dp top
                // gap, while every other cell also gets 1dp on the left, so the gaps read as grid
                // lines; e.g. position 9 gets left and top, position 16 only top.
                int position = parent.getChildAdapterPosition(view);
                if (position % 8 == 0) {
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 1.0f), 0, 0);
                } else {
                    outRect.set(DensityUtils.dp2px(getApplicationContext(), 1.0f), DensityUtils.dp2px(getApplicationContext(), 1.0f), 0, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String[] weeks = {"本周", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String[] days = {"早上", "中午", "晚上"};
        // Only this array's length is used: 21 slots, 3 periods times 7 days, which with the 3 row
        // labels gives the 24 cells built below.
        String[] times = new String[21];

        List<DoctorVisitTimeBean> beanList = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            DoctorVisitTimeBean bean = new DoctorVisitTimeBean();
            bean.setType(10);
            bean.setContent(weeks[i]);
            beanList.add(bean);
        }
        // Builds rows 1 to 3 as positions 8 to 31; i/8 picks the period label for the first cell
        // of each row. Example: i=8 gives j=1, so "中午" lands at position 16, and i=9 gives a "无"
        // cell at position 17.
        for (int i = 0; i < days.length + times.length; i++) {
            int j = i / 8;
            DoctorVisitTimeBean bean = new DoctorVisitTimeBean();
            if (i % 8 == 0) {
                bean.setType(10);
                bean.setContent(days[j]);
            } else {
                // Type 0 renders as "无" until updateVisitTime assigns a real schedule type.
                bean.setType(0);
                bean.setContent("无");
            }
            beanList.add(bean);
        }
        adapter = new DoctorVisitTimeAdapter(R.layout.item_doctor_visit_time, beanList);
        rvDoctorVisitTime.setAdapter(adapter);
    }

    private void updateUI(DoctorDetailBean bean) {
        // The empty-state text is hidden only here, so a failed or empty response leaves it as it
        // was.
        tvEmpty.setVisibility(View.GONE);
        this.bean = bean;
        // The default head image serves both while loading and when the avatar URL is null or
        // fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.doctor_default_head)
                .error(R.mipmap.doctor_default_head);
        Glide.with(this).applyDefaultRequestOptions(options).load(bean.getAvatar()).into(civAvatar);
        setTitle(bean.getDoctorName() + "的医生主页");
        tvName.setText(bean.getDoctorName());
        tvDoctorTitle.setText(bean.getHospitalGrade());
        tvDepartment.setText(bean.getDepartment());
        tvIrcNum.setText("瑞尔医生号:" + bean.getDoctorId());
        // Puts a newline between work places but none after the last, e.g. [A, B] gives "A\nB"; an
        // empty list gives an empty string, and a null list leaves tvHospital untouched.
        if (bean.getWorkPlaceName() != null) {
            String temp = "";
            for (int i = 0; i < bean.getWorkPlaceName().size(); i++) {
                if (i != bean.getWorkPlaceName().size() - 1) {
                    temp = temp + bean.getWorkPlaceName().get(i) + "\n";
                } else {
                    temp = temp + bean.getWorkPlaceName().get(i);
                }
            }
            tvHospital.setText(temp);
        }
        tvHospital2.setText(bean.getHospital());
        if (bean.getGoodAt() == null || bean.getGoodAt().trim().length() == 0) {
            tvGoodAt.setText("擅长:无");
        } else {
            tvGoodAt.setText("擅长:" + bean.getGoodAt());
        }
        // Each int is concatenated with "" so the String overload of setText is used;
        // TextView.setText(int) would treat the number as a string resource id.
        tvScore.setText(bean.getScoring() + "");
        tvWorkNum.setText(bean.getTotalNum() + "");
        tvThumbUpNum.setText(bean.getThumbUpNum() + "");
        tvVideoNum.setText(bean.getVideoNum() + "");
        tvAudioNum.setText(bean.getAudioNum() + "");
        tvArticleNum.setText(bean.getArticleNum() + "");
        tvDate.setText(bean.getWorkTime());
        // Without a conf list the grid keeps the "无" placeholders from initData.
        if (bean.getVisitTimes() != null) {
            updateVisitTime(bean.getVisitTimes());
        }
        // Moves the scroll position back to the top after the content has changed.
        nscDoctorDetail.scrollTo(0, 0);
    }

    /**
     * Entry i goes to column i+1 of rows 1 to 3: morning at 9+i, noon at 17+i, evening at 25+i,
     * and column 1 is 周日. Example: i=2 writes cells 11, 19 and 27, the 周二 column. Expects at most
     * seven entries, one per day column.
     */
    private void updateVisitTime(List<TimeBean> visitTimes) {
        for (int i = 0; i < visitTimes.size(); i++) {
            // The am, pm and night values become cell types, which DoctorVisitTimeAdapter turns
            // into labels (0 无, 1 普通, 2 专家, 3 特需, 4 休息).
            adapter.getData().get(9 + i).setType(visitTimes.get(i).getAm());
            adapter.getData().get(17 + i).setType(visitTimes.get(i).getPm());
            adapter.getData().get(25 + i).setType(visitTimes.get(i).getNight());
        }
        // A full refresh is needed because the cells were changed directly in the data list, which
        // the adapter does not otherwise learn of.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_detail, R.id.ll_video, R.id.ll_audio, R.id.ll_article, R.id.tv_more_visit_time})
    public void onViewClicked(View view) {
        // One intent serves every branch; a branch that fails its check never starts it, so the
        // tap does nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_detail://查看更多
                // Opens the H5 doctor card, with the id appended to the base URL; before data
                // loads only a toast is shown.
                if (bean != null) {
                    intent.setClass(this, BaseWebViewActivity.class);
                    intent.putExtra("url", APIHelper.H5_DOCTOR_DETAIL + doctorId);
                    intent.putExtra("title", bean.getDoctorName() + "的医生名片");
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(this, "数据未加载完整！");
                }
                break;
            case R.id.ll_video://视频
                // A media list opens only once data is loaded and its count is nonzero. The type
                // extra selects the list: 2 video, 3 audio, 1 article.
                if (bean != null && bean.getVideoNum() != 0) {
                    intent.setClass(this, CategoryContentListActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("title", "视频");
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_audio://语音
                if (bean != null && bean.getAudioNum() != 0) {
                    intent.setClass(this, CategoryContentListActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("title", "语音");
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_article://文章
                if (bean != null && bean.getArticleNum() != 0) {
                    intent.setClass(this, CategoryContentListActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "文章");
                    intent.putExtra("doctorId", doctorId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_more_visit_time://更多出诊时间
                // Needs only doctorId, so this works even before the profile has loaded.
                intent.setClass(this, MenzhenTimeActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                break;
        }
    }

    private void getDoctorInfo(String doctorId) {
        // The request body is {"doctorId": id}; with a null id, org.json's put removes the key
        // rather than storing null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss this dialog first, so it closes on success and on failure.
        showProgressDialog("正在获取信息，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DOCTOR_INFO_BY_ID, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String successMessage) {
                dismissProgressDialog();
                // The anonymous TypeToken subclass keeps the generic argument at run time, so Gson
                // can build data as a DoctorDetailBean.
                BaseResp<DoctorDetailBean> resp = new Gson().fromJson(successMessage, new TypeToken<BaseResp<DoctorDetailBean>>() {
                }.getType());
                // A response without data leaves the page unloaded: bean stays null and the grid
                // keeps its placeholders.
                if (resp.getData() != null) {
                    updateUI(resp.getData());
                }
            }

            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                ToastUtil.showShort(DoctorDetailActivity.this, errorMessage);
            }
        });
    }
}
