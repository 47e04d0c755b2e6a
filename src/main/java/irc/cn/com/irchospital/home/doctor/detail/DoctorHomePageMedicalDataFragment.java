/*
 * Shows one doctor's medical content of a single type (audio, video or article) in a two-column
 * staggered grid, and opens the matching detail screen when an item is tapped. newInstance packs
 * the source screen name, doctor id, type, a preloaded list and a total count into the arguments.
 * onCreate reads them back, initView builds the grid, and onFirstLoadData shows the preloaded
 * list. When the source is DoctorHomePageActivity, the grid does not scroll and ends in a count
 * footer. Otherwise pull-to-refresh and load-more fetch pages of ten from the server through
 * getDataFromServer, which keeps the shared page counter between requests.
 */
package irc.cn.com.irchospital.home.doctor.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
import irc.cn.com.irchospital.home.doctor.column.DoctorColumnMainActivity;
import irc.cn.com.irchospital.home.itemdecoration.StaggeredGridItemDecoration2;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own item-click, load-more and refresh listener, so the adapter and the refresh
 * layout call back into the methods below.
 */
public class DoctorHomePageMedicalDataFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Argument key for the preloaded CommunityBean list; ARG_PARAM2 is the key for the total count
     * shown in the footer.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Simple name of the screen that created this fragment; comparing it with
     * DoctorHomePageActivity chooses between the fixed preview mode and the paged mode.
     */
    private String from;
    /**
     * Expected to be "audio", "video" or "article"; it picks the footer wording and which list of
     * the server response is shown.
     */
    private String dataType;
    private List<CommunityBean> datas;
    /**
     * Total count passed in by the caller; it is used only in the footer text.
     */
    private int dataNum;
    /**
     * Set in onDestroy so that a late onSuccess returns before touching any views.
     */
    private boolean isDestroy;
    private int doctorId;
    /**
     * Refresh resets this to 1, and each successful response increments it, so after a success it
     * names the next page to request.
     */
    private int page = 2;//医生详情模块的原因，下一次加载从第二页开始

    private SmartRefreshLayout srlMedicalData;
    private RecyclerView rvMedicalData;
    private CommunityContentAdapter mAdapter;

    public DoctorHomePageMedicalDataFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes dataType, param2 the preloaded list under ARG_PARAM1 and param3 the count
     * under ARG_PARAM2; from and doctorId use their own keys.
     */
    public static DoctorHomePageMedicalDataFragment newInstance(String from, int doctorId, String param1, ArrayList<CommunityBean> param2, int param3) {
        DoctorHomePageMedicalDataFragment fragment = new DoctorHomePageMedicalDataFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("doctorId", doctorId);
        args.putString("dataType", param1);
        args.putParcelableArrayList(ARG_PARAM1, param2);
        args.putInt(ARG_PARAM2, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_home_page_medical;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so datas stays null and doctorId is 0.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            dataType = getArguments().getString("dataType");
            datas = getArguments().getParcelableArrayList(ARG_PARAM1);
            dataNum = getArguments().getInt(ARG_PARAM2);
            doctorId = getArguments().getInt("doctorId");
        }
    }

    @Override
    protected void initView(View rootView) {
        srlMedicalData = rootView.findViewById(R.id.srl_medical_data);
        rvMedicalData = rootView.findViewById(R.id.rv_medical_data);

        // Two vertical columns; vertical scrolling is turned off in DoctorHomePageActivity mode,
        // and horizontal scrolling is turned off in both modes.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return !DoctorHomePageActivity.class.getSimpleName().equals(from);
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rvMedicalData.setLayoutManager(staggeredGridLayoutManager);
        RecyclerView.ItemDecoration staggeredGridItemDecoration = new StaggeredGridItemDecoration2(mContext);
        rvMedicalData.addItemDecoration(staggeredGridItemDecoration);

        // The adapter starts empty; the preloaded list is only set later, in onFirstLoadData.
        ArrayList<CommunityBean> objects = new ArrayList<>();
        mAdapter = new CommunityContentAdapter(objects);
        mAdapter.setOnItemClickListener(this);
        rvMedicalData.setAdapter(mAdapter);

        // Preview mode: a footer with the total count is added, and refresh and load-more are
        // never wired up in this branch.
        if (DoctorHomePageActivity.class.getSimpleName().equals(from)) {
            TextView footerDataNumView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.footer_data_num, rvMedicalData, false);
            footerDataNumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, DoctorColumnMainActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    // The doctor name is taken from the first loaded item, so with an empty list
                    // the tap does nothing.
                    if (mAdapter.getData().size() != 0) {
                        intent.putExtra("doctorName", mAdapter.getData().get(0).getDoctorName());
                        startActivity(intent);
                    }
                }
            });
            // Any other dataType leaves the footer text unset by this code.
            if ("audio".equals(dataType)) {
                footerDataNumView.setText("共"+dataNum+"条音频");
            } else if ("video".equals(dataType)) {
                footerDataNumView.setText("共"+dataNum+"条视频");
            } else if ("article".equals(dataType)) {
                footerDataNumView.setText("共"+dataNum+"条文章");
            }
            mAdapter.setFooterView(footerDataNumView);
        } else {
            // Paged mode: pull-to-refresh reloads page 1, reaching the end of the list loads the
            // next page, and an empty view with a message covers the case of no data.
            srlMedicalData.setOnRefreshListener(this);
            mAdapter.setOnLoadMoreListener(this, rvMedicalData);
            initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无专栏数据");
        }

    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // Shows the list received in the arguments as the first page; later pages come from
        // getDataFromServer.
        mAdapter.setNewData(datas);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes by the item's infoType: audio and video open their players, and article and
        // notecard share ArticleDetailActivity, with contentType telling them apart. A poster
        // opens its url in a web view, and any other type is ignored.
        String infoType = mAdapter.getData().get(position).getInfoType();
        if ("audio".equals(infoType)) {
            Intent intent = new Intent(mContext, PlayAudioActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("video".equals(infoType)) {
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            startActivity(intent);
        } else if ("article".equals(infoType)) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "article");
            startActivity(intent);
        } else if ("notecard".equals(infoType)) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("contentId", mAdapter.getData().get(position).getInfoId());
            intent.putExtra("contentType", "notecard");
            startActivity(intent);
        } else if ("poster".equals(mAdapter.getData().get(position).getInfoType())) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "广告");
            intent.putExtra("url", mAdapter.getData().get(position).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter in paged mode; it appends the page currently held in page.
        getDataFromServer(true);
    }

    /**
     * With loadMore true it appends the current page; with false it restarts at page 1 and
     * replaces the list. Example: a refresh requests page 1 and moves page to 2, then the next
     * load-more requests page 2 and moves it to 3.
     */
    private void getDataFromServer(final boolean loadMore) {
        if (!loadMore) {
            page = 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rows", 10);
            jsonObject.put("page", page);
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment's toString is passed as the request tag.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MEDICAL_DATA_FOR_DOCTOR_DETAIL, jsonObject.toString(), this.toString(), new BaseRespCallback() {

            @Override
            public void onSuccess(String result) {
                // Responses that arrive after the fragment is destroyed are dropped, because its
                // views may no longer be usable.
                if(isDestroy)return;
                BaseResp<DHPMedicalDataBean> resp = new Gson().fromJson(result, new TypeToken<BaseResp<DHPMedicalDataBean>>() {
                }.getType());
                // A null response or null data only ends the refresh or load-more, and page stays
                // where it was.
                if (resp != null && resp.getData() != null) {
                    if (!loadMore) {
                        // finishRefresh(0) ends the refresh animation with no delay.
                        srlMedicalData.finishRefresh(0);
                        // the first page is loaded, the next load continues with the following page
                        page++;
                        if ("audio".equals(dataType)) {
                            mAdapter.setNewData(resp.getData().getAudio());
                            // A page shorter than the requested 10 rows means there is no more
                            // data, so load-more is switched off; for example, 7 items end it,
                            // while exactly 10 leave it on.
                            if (resp.getData().getAudio().size() < 10) {
                                mAdapter.loadMoreEnd();
                            }
                        } else if ("video".equals(dataType)) {
                            mAdapter.setNewData(resp.getData().getVideo());
                            if (resp.getData().getVideo().size() < 10) {
                                mAdapter.loadMoreEnd();
                            }
                        } else if ("article".equals(dataType)) {
                            mAdapter.setNewData(resp.getData().getArticle());
                            if (resp.getData().getArticle().size() < 10) {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // Appending: the next request moves on by one page.
                        page++;
                        if ("audio".equals(dataType)) {
                            mAdapter.addData(resp.getData().getAudio());
                            if (resp.getData().getAudio().size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                // A full page of 10 puts load-more back into its ready state for
                                // the next time the end is reached.
                                mAdapter.loadMoreComplete();
                            }
                        } else if ("video".equals(dataType)) {
                            mAdapter.addData(resp.getData().getVideo());
                            if (resp.getData().getVideo().size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else if ("article".equals(dataType)) {
                            mAdapter.addData(resp.getData().getArticle());
                            if (resp.getData().getArticle().size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }
                } else if (loadMore) {
                    // The load-more is marked as failed; page is unchanged here, so the next
                    // attempt asks for the same page.
                    mAdapter.loadMoreFail();
                } else {
                    srlMedicalData.finishRefresh();
                }
            }

            @Override
            public void onError(String msg) {
                // Hides any progress dialog, then ends the refresh or load-more state, the same
                // way the null-response branch does.
                dismissProgressLoading();
                if (loadMore) {
                    mAdapter.loadMoreFail();
                } else {
                    srlMedicalData.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onSuccess checks this flag to drop late responses.
        isDestroy = true;
    }
}
