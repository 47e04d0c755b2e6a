/*
 * Shows one content list in a two-column staggered grid, loaded page by page from the server. The
 * type and subType arguments pick the endpoint and the requested info type. On the first lazy load
 * the page asks the hosting DoctorSaidLifeActivity to start its pull-to-refresh, and the activity
 * then calls back into updateData. Type 4 skips that and fetches at once. Refreshes replace the
 * list and report completion back to the host. Load-more requests append 10-row pages until a
 * short page marks the end. Tapping an item opens an audio, video, article, card-article or
 * web-poster screen according to its infoType.
 */
package irc.cn.com.irchospital.home.doctorsaidlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.common.callback.OnRefreshListener;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration2;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 医说生活fragment
 */
public class DoctorSaidLifeFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    private int type;//1 医说生活 2 健康FM 3 微讲堂
    private int subType;//医说生活子分类
    private RecyclerView rvDoctorSaidLife;
    private CommunityContentAdapter mAdapter;
    /**
     * Index of the last page loaded successfully, starting from 1.
     */
    private int page;

    /**
     * Set only when hosted by DoctorSaidLifeActivity. When null, the first load is not triggered
     * through the host and refresh completion is not reported.
     */
    private OnRefreshListener onRefreshListner;

    public static DoctorSaidLifeFragment newInstance(int type, int subType) {

        DoctorSaidLifeFragment fragment = new DoctorSaidLifeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("subType", subType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext instanceof DoctorSaidLifeActivity) {
            onRefreshListner = (OnRefreshListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both default to 1 when the arguments lack the keys. They stay at 0 when there are no
            // arguments at all.
            type = getArguments().getInt("type", 1);
            subType = getArguments().getInt("subType", 1);
        }
    }

    @Override
    protected void initView(View root) {
        rvDoctorSaidLife = root.findViewById(R.id.rv_doctor_said_life);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        rvDoctorSaidLife.setLayoutManager(staggeredGridLayoutManager);
        StaggeredGridItemDecoration2 staggeredGridItemDecoration = new StaggeredGridItemDecoration2(mContext);

        rvDoctorSaidLife.addItemDecoration(staggeredGridItemDecoration);
        mAdapter = new CommunityContentAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(this, rvDoctorSaidLife);
        mAdapter.setOnItemClickListener(this);
        rvDoctorSaidLife.setAdapter(mAdapter);


    }

    /**
     * Entry point for the host's pull-to-refresh: reloads from page 1.
     */
    public void updateData() {
        getDataFromServer(false);
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // The else path only starts the host's refresh animation. The data arrives when the host's
        // onRefresh calls updateData.
        if (type == 4) {
            getDataFromServer(false);
        } else {
            if (onRefreshListner != null) {
                onRefreshListner.startRefresh();
            }
        }

    }

    /**
     * 获取科普数据
     */
    private void getDataFromServer(boolean isLoadMore) {

        JSONObject object = new JSONObject();
        String url = APIHelper.URL_GET_SCIENCE_DATA;
        String infoType = "article";
        // Endpoint choice: for type 1, subType 1 uses the recommend URL, subType 2 keeps the
        // science-data URL, and any other subType uses the note-card URL. Types 2 and 3 keep the
        // science-data URL but request "audio" or "video" instead of "article".
        if(type == 1){
            if(subType == 1){
                url = APIHelper.URL_GET_RECOMMEND_ARTICLE;
            }else if (subType != 2){
                url = APIHelper.URL_GET_NOTE_CARD_ARTICLE;
            }
        }else if (type == 2){
            infoType = "audio";
        }else if (type == 3){
            infoType = "video";
        }

        try {
            // page is the last page loaded: a refresh resets it, load-more asks for the next one and
            // advances it only after success, so a failed load-more asks for the same page again.
            if (!isLoadMore) {
                page = 1;
            }
            object.put("rows", 10);
            object.put("page", isLoadMore ? page + 1 : page);
            object.put("type", infoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(url, object.toString(), toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                BaseResp<List<CommunityBean>> baseResp = new Gson().fromJson(response, new TypeToken<BaseResp<List<CommunityBean>>>() {
                }.getType());
                if (isLoadMore) {
                    page++;
                    mAdapter.addData(baseResp.getData());
                    // A page shorter than the 10 requested rows is taken as the last. For example,
                    // 7 rows end load-more, while 10 rows leave it open for another request.
                    if (baseResp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    //刷新完成
                    if (onRefreshListner != null) {
                        onRefreshListner.finishRefresh();
                    }

                    // A refresh replaces the whole list. With a full page of 10, load-more stays
                    // enabled for the next page.
                    mAdapter.setNewData(baseResp.getData());
                    if (baseResp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed load-more shows the adapter's retry state and leaves page unchanged. A
                // failed refresh only closes the host's refresh header.
                if (isLoadMore) {
                    mAdapter.loadMoreFail();
                } else {
                    //刷新完成
                    if (onRefreshListner != null) {
                        onRefreshListner.finishRefresh();
                    }
                }
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Item types with none of the listed infoType values do nothing when tapped.
        String infoType = mAdapter.getData().get(position).getInfoType();
        if ("audio".equals(infoType)) {//音频
            Intent intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("video".equals(infoType)) {//视频
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("article".equals(infoType)) {//文章
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if ("notecard".equals(infoType)) {//卡片文章
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        }else if("poster".equals(mAdapter.getData().get(position).getInfoType())){
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title","广告");
            intent.putExtra("url",mAdapter.getData().get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.doctor_said_life_fragment;
    }
}
