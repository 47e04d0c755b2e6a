/*
 * Shows system messages in a pull-to-refresh list and opens a tapped message's systemUrl in
 * SystemMSgDetailActivity. A refresh calls getMsgFromServer, which requests msgType 2 and refills
 * the msgBeans list that the adapter displays. Views are bound in onCreateView, configured in
 * onActivityCreated (which runs after it), and unbound in onDestroyView.
 */
package irc.cn.com.irchospital.me.msg.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.msg.SystemMSgDetailActivity;
import irc.cn.com.irchospital.me.msg.adapter.MsgAdapter;
import irc.cn.com.irchospital.me.msg.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SystemMsgFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.srl_system_msg)
    SwipeRefreshLayout srlSystemMsg;
    @BindView(R.id.rv_system_msg)
    RecyclerView rvSystemMsg;
    /**
     * Holds the binding from onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    private MsgAdapter adapter;

    /**
     * Shared with the adapter and refilled in place, so rows stay in step with this list.
     */
    private List<MsgBean> msgBeans;


    public SystemMsgFragment() {
        // Required empty public constructor
    }

    public static SystemMsgFragment newInstance(String param1, String param2) {
        SystemMsgFragment fragment = new SystemMsgFragment();
        // An empty Bundle is attached, so getArguments() returns non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rvSystemMsg.setLayoutManager(new LinearLayoutManager(getActivity()));

        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtils.dp2px(getActivity(), 8));
        paint.setColor(getResources().getColor(R.color.appBgColor));

        // Uses the same 8 dp divider as the report list, drawn after the last row too.
        rvSystemMsg.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paint(paint)
                .showLastDivider()
                .build());

        msgBeans = new ArrayList<>();

        // The adapter keeps a reference to msgBeans, which later refreshes change in place.
        adapter = new MsgAdapter(R.layout.item_msg, msgBeans);
        // Shown while the list has no items, including before the first refresh.
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemClickListener(this);
        rvSystemMsg.setAdapter(adapter);

        srlSystemMsg.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private View getEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_view, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_desc);

        ivImage.setImageResource(R.mipmap.empty_page_icon_system_msg);
        tvDetail.setText("暂无任何系统消息");
        return view;
    }

    public void getMsgFromServer(){
        srlSystemMsg.setRefreshing(false);
        JSONObject params = new JSONObject();
        try {
            // Asks for msgType 2; ReportMsgFragment uses 1 on the same endpoint.
            params.put("msgType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.health-service.example/app/msg/getMessage";
        NetworkUtils.getInstance().get(url, params.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                String data = null;
                try {
                    // If parsing fails or data is missing, data stays null; Gson then returns null
                    // for it, and the list is left unchanged.
                    data = new JSONObject(resp).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                List<MsgBean> beans = gson.fromJson(data, new TypeToken<List<MsgBean>>(){}.getType());
                // A non-null result replaces the whole list rather than adding to it.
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
                // On failure the list keeps its previous contents and only a toast is shown.
                ToastUtil.showShort(getActivity(), msg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls srlSystemMsg and rvSystemMsg.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        getMsgFromServer();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen receives the message's systemUrl under the key "url". position indexes
        // msgBeans directly because the adapter displays that same list.
        Intent intent = new Intent(getActivity(), SystemMSgDetailActivity.class);
        intent.putExtra("url", msgBeans.get(position).getSystemUrl());
        startActivity(intent);
    }
}
