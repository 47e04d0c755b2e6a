/*
 * Shows a paged list of measurement records in a pull-to-refresh list and fetches pages of 10 from
 * the server. A refresh resets to page 1 and replaces the list, while load-more appends the next
 * page. A page shorter than 10 ends further loading. Tapping a row's report view opens the report
 * page with that record's URL, and tapping its consult view opens the doctor list.
 */
package irc.cn.com.irchospital.record.usb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment2;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class USBRecordFragment extends BaseFragment2 implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_usb_record)
    RecyclerView rvUsbRecord;
    @BindView(R.id.srf_usb_record)
    SmartRefreshLayout srfUsbRecord;
    Unbinder unbinder;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private USBRecordAdapter mAdapter;

    /**
     * Next page number to request. It is reset to 1 by a refresh and advanced only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page = 1;

    public static USBRecordFragment newInstance(String param1, String param2) {
        USBRecordFragment fragment = new USBRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_usbrecord, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // mContext is used here, so initView runs after the view is bound and the context is
        // available.
        rvUsbRecord.setLayoutManager(new LinearLayoutManager(mContext));
        srfUsbRecord.setOnRefreshListener(this);
        mAdapter = new USBRecordAdapter(R.layout.item_usb_record);
        // Load-more is driven by the adapter, while pull-to-refresh is driven by the refresh
        // layout. Both end up in getDataFromServer with a different flag.
        mAdapter.setOnLoadMoreListener(this, rvUsbRecord);
        mAdapter.setOnItemChildClickListener(this);
        // The empty view shows whenever the adapter has no data, including after a refresh that
        // returns nothing.
        mAdapter.setEmptyView(getEmptyView());
        rvUsbRecord.setAdapter(mAdapter);

    }

    private View getEmptyView(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view,null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ivIcon.setImageResource(R.mipmap.empty_page_icon_record);
        tvDesc.setText("暂无任何测量记录");
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Starts the refresh animation, which calls onRefresh and so performs the first page load.
        srfUsbRecord.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views to null, which is why the callbacks below check destroyView
        // before touching them.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDataFromServer(false);
    }

    /**
     * Builds a page/row JSON query, then routes the response either to replacing the list
     * (refresh) or to appending to it (load-more).
     */
    private void getDataFromServer(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            // The page size of 10 must match the size checks below, which treat a shorter page as
            // the last one.
            jsonObject.put("row", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_USB_RECORD, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (destroyView) return;
                // Page moves on before parsing. After a refresh, page 1 succeeds and page becomes
                // 2, so the next load-more requests page 2.
                page++;
                BaseResp<List<USBRecordBean>> resp = new Gson().fromJson(response, new TypeToken<BaseResp<List<USBRecordBean>>>() {
                }.getType());
                if (isLoadMore) {
                    mAdapter.addData((Collection<USBRecordBean>) resp.getData());
                    // For example, 7 returned items means no more pages, so the load-more footer
                    // shows its end state instead of asking again.
                    if (resp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // Stops the refresh spinner with no delay before the list is replaced.
                    srfUsbRecord.finishRefresh(0);
                    mAdapter.setNewData(resp.getData());
                    // A short first page disables load-more right away, so an empty or partial
                    // list does not trigger a second request.
                    if (resp.getData().size() < 10) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (destroyView) return;
                ToastUtil.showShort(mContext, error);
                // The refresh spinner is stopped on every error, whichever path started the
                // request.
                srfUsbRecord.finishRefresh(0);
                if (isLoadMore) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_consult_doctor) {
            Intent intent = new Intent(getActivity(), DoctorListActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_report) {
            Intent intent = new Intent();
            intent.setClass(mContext, DoctorReportActivity.class);
            // The position indexes the adapter's current data, so it refers to the row the user
            // tapped.
            intent.putExtra("reportUrl", mAdapter.getData().get(position).getReportUrl());
            startActivity(intent);
        }
    }
}
