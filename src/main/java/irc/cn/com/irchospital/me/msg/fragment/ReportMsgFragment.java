/*
 * Shows report messages in a pull-to-refresh list and opens the matching report when one is
 * tapped. A refresh calls getMsgFromServer, which requests msgType 1 and refills the msgBeans list
 * that the adapter displays. A tap looks up the Realm RecordBean whose startTime equals the
 * message's ossStartTime. If that record has a local report path, the report screen opens at once;
 * otherwise downLoadReport fetches the PDF, saves its path into that record, and then opens the
 * screen. Views are bound in onCreateView before onActivityCreated configures them, and downloads
 * tagged with the fragment are cancelled in onDestroyView.
 */
package irc.cn.com.irchospital.me.msg.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.msg.adapter.MsgAdapter;
import irc.cn.com.irchospital.me.msg.bean.MsgBean;
import irc.cn.com.irchospital.record.bean.RecordBean;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportMsgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.srl_report_msg)
    SwipeRefreshLayout srlReportMsg;
    @BindView(R.id.rv_report_msg)
    RecyclerView rvReportMsg;
    /**
     * Holds the binding created in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;

    private MsgAdapter adapter;

    /**
     * The same list instance is shared with the adapter and filled in place, so the adapter always
     * sees current data without being given a new list.
     */
    private List<MsgBean> msgBeans;

    public ReportMsgFragment() {
        // Required empty public constructor
    }

    public static ReportMsgFragment newInstance(String param1, String param2) {
        ReportMsgFragment fragment = new ReportMsgFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_msg, container, false);
        // Binding here, before onActivityCreated runs, is what makes srlReportMsg and rvReportMsg
        // non-null when they are configured there.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rvReportMsg.setLayoutManager(new LinearLayoutManager(getActivity()));

        Paint paint = new Paint();
        // The divider stroke is 8 dp, converted to pixels through DensityUtils.
        paint.setStrokeWidth(DensityUtils.dp2px(getActivity(), 8));
        paint.setColor(getResources().getColor(R.color.appBgColor));

        // showLastDivider also draws a divider below the final row.
        rvReportMsg.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paint(paint)
                .showLastDivider()
                .build());

        // Starts empty; onSuccess later fills this same instance.
        msgBeans = new ArrayList<>();

        adapter = new MsgAdapter(R.layout.item_msg, msgBeans);
        // The adapter shows this view whenever msgBeans has no items, including before the first
        // refresh.
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemClickListener(this);
        rvReportMsg.setAdapter(adapter);

        srlReportMsg.setOnRefreshListener(this);
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_desc);

        ivImage.setImageResource(R.mipmap.empty_page_icon_report_msg);
        tvDetail.setText("暂无任何报告消息");
        return view;
    }

    public void getMsgFromServer(){
        // Turns the spinner on for calls that do not come from a swipe; both callbacks turn it
        // off.
        srlReportMsg.setRefreshing(true);
        JSONObject params = new JSONObject();
        try {
            // This fragment asks for msgType 1, while SystemMsgFragment sends 2 to the same
            // endpoint.
            params.put("msgType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
       String url = "https://api.health-service.example/app/msg/getMessage";
        NetworkUtils.getInstance().get(url, params.toString(), this, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                srlReportMsg.setRefreshing(false);

                String data = null;
                try {
                    // If the response is not JSON or has no data key, data stays null; Gson then
                    // returns null for it, and the list is left as it was.
                    data = new JSONObject(resp).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                List<MsgBean> beans = gson.fromJson(data, new TypeToken<List<MsgBean>>(){}.getType());
                // A non-null result replaces the whole list rather than appending to it.
                if(beans != null) {
                    msgBeans.clear();
                    for(int i=0;i<beans.size();i++) {
                        msgBeans.add(beans.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                srlReportMsg.setRefreshing(false);
                ToastUtil.showShort(getActivity(), msg);
            }
        });
    }

    /**
     * 下载 保存之后跳转
     */
    private void downLoadReport(String url, final long startTime){
        // The file is saved as startTime plus ".pdf", so startTime 1500 gives 1500.pdf. The stored
        // path joins folder and name by plain concatenation, so the folder string must end with a
        // separator.
        final String destFileDir = IrcFileUtils.getReportPathFolder(getActivity());
        final String destFileName = startTime + ".pdf";

        showProgressLoading("正在下载报告，请稍等....");
        // Tagging with the fragment lets onDestroyView cancel this download.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        dismissProgressLoading();
                        ToastUtil.showShort(getActivity(), "下载完成");
                        // Writes the saved path into the record with the same startTime, so the
                        // next tap opens the local file. If no record matches, nothing is stored
                        // and the next tap downloads the report again.
                        Realm realm=Realm.getDefaultInstance();
                        // Realm only allows changes to managed objects inside a write transaction.
                        realm.beginTransaction();
                        RecordBean bean=realm.where(RecordBean.class).equalTo("startTime",(long) startTime).findFirst();
                        if(bean!=null) {
                            bean.setLocalReportPath(destFileDir+destFileName);
                        }
                        realm.commitTransaction();
                        realm.close();
                        // Opens the report screen 1500 ms (1.5 s) after the download finishes.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Skips the screen change if the fragment has been detached during
                                // the delay.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), DoctorReportActivity.class);
                                intent.putExtra("reportUrl", url);
                                intent.putExtra("reportPath", destFileDir+destFileName);
                                startActivity(intent);
                            }
                        }, 1500);

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dismissProgressLoading();
                        ToastUtil.showShort(getActivity(), response.message());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels downloads started with this fragment as their tag before the view hierarchy is
        // torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
        // Clears the bound view fields.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        getMsgFromServer();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The transaction wraps a read here. Values are copied into locals before close, because a
        // managed Realm object cannot be read after its instance is closed.
        Realm realm= Realm.getDefaultInstance();
        String reportLocalPath=null;
        String reportUrl=null;
        realm.beginTransaction();
        // This uses the same key that downLoadReport uses when it stores the local path: the
        // message's ossStartTime matched against RecordBean.startTime.
        RecordBean bean=realm.where(RecordBean.class).equalTo("startTime",(long) msgBeans.get(position).getOssStartTime()).findFirst();
        if(bean!=null){
            reportLocalPath=bean.getLocalReportPath();
            reportUrl=bean.getReportUrl();
        }
        realm.commitTransaction();
        realm.close();
        // A stored local path opens the report directly. Otherwise the PDF is downloaded from the
        // message's reportUrl and keyed by its ossStartTime.
        if(reportLocalPath!=null){
            Intent intent=new Intent();
            intent.setClass(getActivity(), DoctorReportActivity.class);
            intent.putExtra("reportPath", reportLocalPath);
            intent.putExtra("reportUrl",reportUrl);
            startActivity(intent);
        }else{
            downLoadReport(msgBeans.get(position).getReportUrl(),msgBeans.get(position).getOssStartTime());
        }

    }
}
