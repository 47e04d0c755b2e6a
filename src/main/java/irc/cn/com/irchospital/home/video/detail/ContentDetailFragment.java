/*
 * Shows the detail page for one piece of content. A header carries the doctor's avatar, name,
 * title, department, hospital, a follow button, the content title and collapsible body text, and a
 * two-column staggered grid of related community items sits below it. newInstance stores the
 * detail bean and the item list as arguments, and onCreate reads them back. initView builds the
 * grid, adapter and header, and onFirstLoadData later fills them. Tapping an item opens a screen
 * chosen by its type, and the follow button posts a request, flipping the local follow flag only
 * on success.
 */
package irc.cn.com.irchospital.home.video.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.audio.ScienceDataDetailBean;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentDetailFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Detail record shown in the header; its isFollow value is changed in place after a follow
     * request succeeds.
     */
    private ScienceDataDetailBean.DetailBean detailBean;
    /**
     * Related items handed to the adapter on first load; stays null if the fragment has no
     * arguments.
     */
    private List<CommunityBean> mParam2;

    private RecyclerView rvContentDetail;
    private CommunityContentAdapter mAdapter;
    private TextView tvDetail;
    private ConstraintLayout clTopDesc;
    private ImageView ivAvatar;
    private TextView tvName, tvDoctorTitle, tvDepartment, tvHospital, tvAttention, tvVideoTitle;

    /**
     * Puts both values into the arguments so they are restored with the fragment; param2 is cast
     * to ArrayList, so callers must pass an ArrayList of Parcelable CommunityBean objects.
     */
    public static ContentDetailFragment newInstance(ScienceDataDetailBean.DetailBean param1, List<CommunityBean> param2) {
        ContentDetailFragment fragment = new ContentDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putParcelableArrayList(ARG_PARAM2, (ArrayList<? extends Parcelable>) param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ContentDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailBean = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getParcelableArrayList(ARG_PARAM2);
        }
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // Needs initView to have run first, since mAdapter and the header views are created there;
        // this replaces the adapter's empty list with the passed items.
        mAdapter.setNewData(mParam2);
        updateTopDescView();
    }

    private void initTopDesc(View view) {
        clTopDesc = view.findViewById(R.id.include_doctor_base_info);
        // Kept invisible until updateTopDescView fills it, so the empty doctor fields are not
        // shown first.
        clTopDesc.setVisibility(View.INVISIBLE);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvDoctorTitle = view.findViewById(R.id.tv_doctor_title);
        tvDepartment = view.findViewById(R.id.tv_department);
        tvHospital = view.findViewById(R.id.tv_hospital);
        tvAttention = view.findViewById(R.id.tv_attention);
        tvVideoTitle = view.findViewById(R.id.tv_title);
        tvAttention.setOnClickListener(this);
    }

    /**
     * 更新关注视图
     */
    private void updateFollowView() {
        // Only the value 1 counts as followed; any other value, such as 0, gets the unfollowed
        // style and label.
        if (detailBean.getIsFollow() == 1) {
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg_u);
            tvAttention.setText("已关注");
        } else {
            tvAttention.setBackgroundResource(R.drawable.attention_btn_bg);
            tvAttention.setText("关注");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_detail;
    }

    @Override
    protected void initView(View view) {
        rvContentDetail = view.findViewById(R.id.rv_content_detail);
        // Two columns stacked vertically, where each item can have its own height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvContentDetail.setLayoutManager(layoutManager);
        StaggeredGridItemDecoration decoration = new StaggeredGridItemDecoration(mContext);
        rvContentDetail.addItemDecoration(decoration);
        // The adapter starts with an empty list; the real items arrive in onFirstLoadData.
        List<CommunityBean> list = new ArrayList();
        mAdapter = new CommunityContentAdapter(list);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvContentDetail);
        rvContentDetail.setAdapter(mAdapter);
        // Inflated without a parent and added as an adapter header, so it scrolls as the first row
        // above the grid.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_video_content_detail, null);
        initTopDesc(headerView);
        TextView tvHideShowContent = headerView.findViewById(R.id.tv_show_hide_content);
        tvDetail = headerView.findViewById(R.id.tv_detail);
        tvHideShowContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A limit above 4 means the text is expanded. From 4, a tap sets 100 lines with an
                // up arrow, and the next tap returns to 4 lines with a down arrow.
                if (tvDetail.getMaxLines() > 4) {
                    tvDetail.setMaxLines(4);
                    tvHideShowContent.setText("展开全部内容");
                    tvHideShowContent.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_down_arrow), null, null, null);
                } else {
                    tvDetail.setMaxLines(100);
                    tvHideShowContent.setText("收起");
                    tvHideShowContent.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_up_arrow), null, null, null);
                }
            }
        });
        mAdapter.addHeaderView(headerView);
    }

    private void updateTopDescView() {
        clTopDesc.setVisibility(View.VISIBLE);
        // Converts 4 dp to pixels for the avatar corner radius; centerCrop is applied before the
        // rounding.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils.dp2px(mContext, 4));
        Glide.with(this).load(detailBean.getAvatar()).centerCrop().transform(roundedCorners).into(ivAvatar);
        tvName.setText(detailBean.getDoctorName());
        tvDoctorTitle.setText(detailBean.getDoctorTitle());
        tvDepartment.setText(detailBean.getDepartment());
        tvHospital.setText(detailBean.getHospital());
        updateFollowView();
        tvVideoTitle.setText(detailBean.getTitle());
        Gson gson = new Gson();
        // The content field holds a JSON array of strings, one string per paragraph.
        List<String> str = gson.fromJson(detailBean.getContent(), new TypeToken<List<String>>() {
        }.getType());
        StringBuilder detail = new StringBuilder();
        // Each paragraph is indented by four tabs and ends with a newline, so ["A","B"] becomes
        // "\t\t\t\tA\n\t\t\t\tB\n".
        for (int i = 0; i < str.size(); i++) {
            detail.append("\t\t\t\t");
            detail.append(str.get(i));
            detail.append("\n");
        }
        tvDetail.setText(detail.toString());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picks the target screen by infoType; a type that matches no branch makes the tap do
        // nothing.
        String infoType = mAdapter.getData().get(position).getInfoType();
        if ("audio".equals(infoType)) {  // 跳转到音频播放
            Intent intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("video".equals(infoType)) { // 跳转到视频播放
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("article".equals(infoType)) { // 跳转到文章详情
            // Articles and notecards open the same activity and are told apart only by the
            // contentType extra.
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if ("notecard".equals(infoType)) {  // 跳转到小卡片
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        } else if ("poster".equals(mAdapter.getData().get(position).getInfoType())) {
            // Posters have no content id; the web view loads the item's url instead.
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "广告");
            intent.putExtra("url", mAdapter.getData().get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more at once, so the grid shows only the items passed into the fragment and no
        // further pages are fetched.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onClick(View view) {
        // The follow button is the only view registered with this listener, in initTopDesc.
        if (view.getId() == R.id.tv_attention) {
            getFollowDoctor();
        }

    }

    /**
     * 关注，取消关注
     */
    private void getFollowDoctor() {
        if (detailBean == null) {
            ToastUtil.showShort(mContext, "数据为空");
            return;
        }
        // The same body is sent whether the doctor is being followed or unfollowed; only the
        // doctor id varies.
        JSONObject object = new JSONObject();
        try {
            object.put("dataId", detailBean.getDoctorId());
            object.put("dataType", "doctor");
            object.put("isIndex", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in both callbacks.
        showProgressLoading("正在处理...");
        NetworkUtils.getInstance().post(APIHelper.URL_GET_FOLLOW, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                // The local flag flips only after the server answers with success, e.g. 1 becomes
                // 0 with an unfollow toast, and the button is redrawn.
                if (detailBean.getIsFollow() == 1) {
                    detailBean.setIsFollow(0);
                    ToastUtil.showShort(mContext, "取消关注");
                } else {
                    detailBean.setIsFollow(1);
                    ToastUtil.showShort(mContext, "关注成功");
                }
                updateFollowView();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the flag and button keep their old state.
                dismissProgressLoading();
                ToastUtil.showShort(mContext, "操作失败");
            }
        });
    }
}
