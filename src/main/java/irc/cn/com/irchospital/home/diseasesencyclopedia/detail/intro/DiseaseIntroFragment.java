/*
 * Shows one disease's detail tab: a two-column staggered grid of recommended content, with a
 * header that holds a collapsible list of intro sections. On first load, getDataFromServer
 * requests the intro for the id given to newInstance. If the host implements the listener, the
 * request passes it the name, aliases and follow state. It then shows at most two intro sections
 * and fills the grid with recommendations. The header toggle switches between those two sections
 * and the full list kept in allIntros, and tapping a grid item opens a screen chosen by the item's
 * info type.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseIntroFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the disease id that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Disease id sent as infoId in the request; it stays 0 when the fragment is created without
     * arguments.
     */
    private int mParam1;
    private CommunityContentAdapter mAdapter;
    /**
     * Set only when the host context implements the interface; while null, name, alias and follow
     * data from the response are not forwarded anywhere.
     */
    private OnFragmentInteractionListener onFragmentInteractionListener;
    private RecyclerView rvStaggeredGrid;
    private DiseaseIntroAdapter introAdapter;
    /**
     * Full intro list from the last successful response; the header adapter gets either this list
     * or a view of its first two entries, and it is null until a response arrives.
     */
    private List<InfoBean> allIntros;

    public DiseaseIntroFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            onFragmentInteractionListener = (OnFragmentInteractionListener) context;
        }
    }

    /**
     * Factory to use instead of the empty constructor, so the id travels in the arguments bundle
     * that onCreate reads.
     */
    public static DiseaseIntroFragment newInstance(int param1) {
        DiseaseIntroFragment fragment = new DiseaseIntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disease_intro;
    }

    @Override
    protected void initView(View root) {
        rvStaggeredGrid = (RecyclerView) root.findViewById(R.id.rv_staggered_grid);
        rvStaggeredGrid.addItemDecoration(new StaggeredGridItemDecoration(mContext));
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvStaggeredGrid.setLayoutManager(manager);
        mAdapter = new CommunityContentAdapter(new ArrayList<>());
        rvStaggeredGrid.setAdapter(mAdapter);

        // Inflated with no parent because the quick adapter attaches it as the grid's header view.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_disease_info, null);

        final LinearLayout llSource = (LinearLayout) headerView.findViewById(R.id.ll_source);

        final TextView tvShowHideContent = (TextView) headerView.findViewById(R.id.tv_show_hide_content);
        tvShowHideContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the toggle state: while it shows the expand text the
                // list is collapsed, so a tap expands it.
                if ("展开全部内容".equals(tvShowHideContent.getText())) {
                    llSource.setVisibility(View.VISIBLE);
                    tvShowHideContent.setText("收起");
                    tvShowHideContent.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_up_arrow), null, null, null);
                    introAdapter.setNewData(allIntros);
                } else {
                    llSource.setVisibility(View.GONE);
                    tvShowHideContent.setText("展开全部内容");
                    tvShowHideContent.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_down_arrow), null, null, null);
                    // Collapsing trims to the first two sections, e.g. five sections become
                    // indices 0 and 1; lists of two or fewer, and a null list, are handed over
                    // unchanged.
                    if (allIntros != null && allIntros.size() > 2) {
                        introAdapter.setNewData(allIntros.subList(0, 2));
                    } else {
                        introAdapter.setNewData(allIntros);
                    }
                }

            }
        });

        RecyclerView rvDiseaseIntro = (RecyclerView) headerView.findViewById(R.id.rv_disease_intro);
        rvDiseaseIntro.setLayoutManager(new LinearLayoutManager(mContext));
        rvDiseaseIntro.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets no offset, and each later row is pushed down 16dp, so gaps
                // appear only between sections.
                if (parent.getChildAdapterPosition(view) == 0) return;

                outRect.set(0, DensityUtils.dp2px(mContext, 16f), 0, 0);
            }
        });
        introAdapter = new DiseaseIntroAdapter(R.layout.item_disease_intro);
        rvDiseaseIntro.setAdapter(introAdapter);

        mAdapter.setHeaderView(headerView);
        // Keeps the header shown alongside the empty view, so the intro stays visible when there
        // are no recommendations.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(this);

        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无相关推荐数据");
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // The request is started from this first-load hook rather than from initView.
        getDataFromServer();
    }

    public void getDataFromServer() {
        JSONObject body = new JSONObject();
        try {
            body.put("infoId", mParam1);
            // The id is sent together with the fixed type value "illness".
            body.put("type", "illness");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DISEASE_INTRO, body.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String body) {
                BaseResp<DiseaseIntroResp> baseResp = new Gson().fromJson(body, new TypeToken<BaseResp<DiseaseIntroResp>>() {
                }.getType());
                if (onFragmentInteractionListener != null) {
                    onFragmentInteractionListener.updateUI(baseResp.getData().getIllness(), baseResp.getData().getOtherNames(), baseResp.getData().getIsFollow());
                }

                allIntros = baseResp.getData().getInfo();
                // The initial display matches the collapsed toggle state: with more than two
                // sections, only the first two are shown.
                if (allIntros.size() > 2) {
                    introAdapter.setNewData(allIntros.subList(0, 2));
                } else {
                    introAdapter.setNewData(allIntros);
                }

                // Recommendations replace the grid data; an empty list leaves the empty view
                // showing below the header.
                mAdapter.setNewData(baseResp.getData().getRecommendList());
            }

            // Failures are ignored, so the header and grid keep whatever they showed before.
            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The quick adapter reports positions without the header row, so the position indexes the
        // data list directly.
        String infoType = ((CommunityBean) mAdapter.getData().get(position)).getInfoType();
        if ("audio".equals(infoType)) {
            Intent intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", ((CommunityBean) mAdapter.getData().get(position)).getInfoId());
            startActivity(intent);
        } else if ("video".equals(infoType)) {
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", ((CommunityBean) mAdapter.getData().get(position)).getInfoId());
            startActivity(intent);
        } else if ("article".equals(infoType)) {
            // Articles and notecards both open ArticleDetailActivity and differ only in the
            // contentType extra.
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", ((CommunityBean) mAdapter.getData().get(position)).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if ("notecard".equals(infoType)) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", ((CommunityBean) mAdapter.getData().get(position)).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        } else if ("poster".equals(infoType)) {
            // Posters open the web view with the item's URL; any other info type does nothing on
            // tap.
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "广告");
            intent.putExtra("url", ((CommunityBean) mAdapter.getData().get(position)).getUrl());
            startActivity(intent);
        }
    }

    /**
     * Implemented by the host activity to receive the disease name, aliases and follow flag from
     * each successful response.
     */
    public interface OnFragmentInteractionListener {
        void updateUI(String strDiseaseName, String strAlias, int isFollow);
    }

}
