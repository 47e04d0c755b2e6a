/*
 * Shows the user's reports in a list. The user can open one or pick one to send back to the screen
 * that started this. The list is fetched once from the server and bound through ReportAdapter.
 * Tapping a row's view area opens DoctorReportActivity with the PDF URL under "reportUrl". Tapping
 * its send area returns that URL under "url" with RESULT_OK and closes the screen. The adapter
 * field is shared by the network callback and the click handler, so it must exist before either
 * fires.
 */
package irc.cn.com.irchospital.msg.chat.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.util.List;

/**
 * 报告列表页
 **/
public class ReportListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Assigned by ReportListActivity_ViewBinding and cleared to null by its unbind.
     */
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    private ReportAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_report_list);
        initToolBar("报告列表");
    }

    @Override
    protected void initView() {
        super.initView();
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        rvReport.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 12dp of side inset on left and right and 10dp above, converted to
                // pixels, with no bottom inset. The gaps between rows therefore come only from the
                // top inset of the next row.
                outRect.set(DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 10),
                        DensityUtils.dp2px(getApplicationContext(), 12), 0);
            }
        });
        adapter = new ReportAdapter(R.layout.item_chat_report);
        // Only the child views that ReportAdapter registers in convert (ll_check_report and
        // ll_send_report) reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        initEmptyView(adapter);
        rvReport.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getReportFromServer();
    }

    /**
     * 获取报告数据
     **/
    private void getReportFromServer() {
        // Both callbacks dismiss this dialog, so it closes on success and on failure.
        showProgressDialog("正在获取数据,请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REPORT_LIST, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The anonymous TypeToken keeps the generic type BaseResp<List<ReportBean>> at
                // runtime, so Gson builds ReportBean objects rather than maps.
                BaseResp<List<ReportBean>> mReportListResp = new Gson().fromJson(response, new TypeToken<BaseResp<List<ReportBean>>>(){}.getType());
                adapter.setNewData(mReportListResp.getData());
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShort(getApplicationContext(), error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes this screen's adapter data. `this.adapter` is used because the
        // parameter of the same name shadows the field.
        if(view.getId() == R.id.ll_check_report) {
            Intent intent = new Intent();
            intent.setClass(this, DoctorReportActivity.class);
            intent.putExtra("reportUrl",this.adapter.getData().get(position).getPdfUrl());
            startActivity(intent);
        } else if(view.getId() == R.id.ll_send_report) {
            Intent intent = new Intent();
            intent.putExtra("url",this.adapter.getData().get(position).getPdfUrl());
            // The caller receives the selected report's PDF URL in the "url" extra of the result
            // intent.
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
}
