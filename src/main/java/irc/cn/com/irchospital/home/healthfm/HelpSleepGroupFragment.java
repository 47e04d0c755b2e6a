/*
 * Lists sleep groups vertically and opens HelpSleepActivity for a tapped group, passing along its
 * tag id and title. Loading is driven by the host. If the attached context implements
 * OnRefreshListener, the first lazy load calls its startRefresh. The fragment fetches only when
 * refreshData is called, and it then reports finishRefresh back after either success or failure.
 * Without such a host the listener stays null, and nothing here starts a load.
 */
package irc.cn.com.irchospital.home.healthfm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.common.callback.OnRefreshListener;

import java.util.List;

/**
 * A simple {@link LazyFragment} subclass.
 * Use the {@link HelpSleepGroupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HelpSleepGroupFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private HelpSleepGroupAdapter mAdapter;
    private RecyclerView rvHelpSleep;
    private OnRefreshListener onRefreshListener;

    public HelpSleepGroupFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HelpSleepGroupFragment.
     */
    public static HelpSleepGroupFragment newInstance(String param1, String param2) {
        // The parameters are stored in the arguments Bundle, which is kept when the fragment is
        // recreated, and onCreate reads them back.
        HelpSleepGroupFragment fragment = new HelpSleepGroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing this interface gets the startRefresh and finishRefresh calls.
        // Any other host leaves the field null, and those calls are skipped.
        if (context instanceof OnRefreshListener) {
            onRefreshListener = (OnRefreshListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_sleep;
    }

    @Override
    protected void initView(View baseView) {
        rvHelpSleep = baseView.findViewById(R.id.rv_help_sleep);
        rvHelpSleep.setLayoutManager(new LinearLayoutManager(mContext));
        rvHelpSleep.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 2dp above it, and each later row gets 12dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(mContext, 2);
                } else {
                    outRect.top = DensityUtils.dp2px(mContext, 12);
                }
            }
        });
        mAdapter = new HelpSleepGroupAdapter(R.layout.item_help_sleep_group);
        mAdapter.setOnItemClickListener(this);
        // The empty view is shown while the adapter has no groups.
        initEmptyView(mAdapter, R.drawable.ic_empty_page_1, "暂无数据");

        rvHelpSleep.setAdapter(mAdapter);
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // The first load asks the host to start a refresh instead of fetching here.
        if (onRefreshListener != null) {
            onRefreshListener.startRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, HelpSleepActivity.class);
        // These extra names match what HelpSleepActivity reads in initData, so the tapped group's
        // tag id and title become its groupId and toolbar title.
        intent.putExtra("groupId", mAdapter.getData().get(position).getTagId());
        intent.putExtra("groupTitle", mAdapter.getData().get(position).getTitle());
        startActivity(intent);
    }

    private void getDataFromServer() {
        // Sends no parameters and fetches the whole group list in one request, with no paging.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_HEPL_SLEEP_GROUP, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                // The host's refresh indicator is stopped before the list is updated.
                if (onRefreshListener != null) {
                    onRefreshListener.finishRefresh();
                }
                BaseResp<List<HelpSleepGroupBean>> baseResp = new Gson().fromJson(s, new TypeToken<BaseResp<List<HelpSleepGroupBean>>>() {
                }.getType());
                // The new list replaces the current groups entirely.
                mAdapter.setNewData(baseResp.getData());
            }

            @Override
            public void onError(String s) {
                // An error only stops the host's indicator and leaves the current list shown.
                if (onRefreshListener != null) {
                    onRefreshListener.finishRefresh();
                }
            }
        });
    }

    /**
     * Within this class, this is the only path to getDataFromServer.
     */
    public void refreshData() {
        getDataFromServer();
    }
}
