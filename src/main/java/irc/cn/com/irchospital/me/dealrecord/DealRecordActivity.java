/*
 * Shows the user's transaction history in a pull-to-refresh list. initData builds the list and its
 * adapter with an empty-state view, then starts a GET request, and onRefresh repeats the same
 * request. On success the "rows" array of the JSON response is parsed into DealRecordBean objects,
 * copied into dealBeans in place, and the adapter is notified. On error the message is shown as a
 * toast. Both outcomes close the progress dialog and stop the refresh spinner, so each request has
 * to end in one of the two callbacks.
 */
package irc.cn.com.irchospital.me.dealrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife from the activity layout by id and null until that binding runs.
     */
    @BindView(R.id.rv_deal_record)
    RecyclerView rvDealRecord;
    @BindView(R.id.srl_deal_record)
    SwipeRefreshLayout srlDealRecord;
    //交易记录列表数据
    private List<DealRecordBean> dealBeans;
    //交易记录列表适配器
    private DealRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_deal_record);
        initToolBar("交易记录");
    }

    @Override
    protected void initView() {
        super.initView();
        rvDealRecord.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rvDealRecord.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request callback clears and refills this same list and then only calls
        // notifyDataSetChanged, so the field keeps the list instance the adapter was built with.
        dealBeans = new ArrayList<>();
        adapter = new DealRecordAdapter(R.layout.item_deal_record, dealBeans);
        // Shown while dealBeans is empty. A later response with no rows does not clear the list,
        // so records loaded earlier stay visible instead of this view.
        adapter.setEmptyView(getEmptyView());
        rvDealRecord.setAdapter(adapter);

        //从服务器获取数据
        srlDealRecord.setRefreshing(true);
        // The first load calls getDataFromSever directly with the spinner already showing, and
        // later swipes reach the same method through onRefresh.
        srlDealRecord.setOnRefreshListener(this);
        getDataFromSever();
    }


    private View getEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivIcon = (ImageView) emptyView.findViewById(R.id.iv_icon);
        TextView tvDesc = (TextView) emptyView.findViewById(R.id.tv_desc);
        ivIcon.setImageResource(R.mipmap.empty_page_icon_trade);
        tvDesc.setText("暂无任何交易记录");
        return emptyView;
    }

    private void getDataFromSever() {
        // A pull-to-refresh also opens this dialog on top of the spinner, because it goes through
        // the same method.
        showProgressDialog("正在获取交易记录，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DEAL_RECORD, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                srlDealRecord.setRefreshing(false);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "rows" is read as text and handed to Gson, which maps its entries to
                    // DealRecordBean by field name. A missing "rows" key throws JSONException,
                    // which is only logged below, leaving the list as it was.
                    String rowsStr = jsonObject.getString("rows");
                    List<DealRecordBean> beans = new Gson().fromJson(rowsStr, new TypeToken<List<DealRecordBean>>() {
                    }.getType());

                    // The list is replaced only when at least one record arrives, so a null or
                    // empty result keeps what is already shown.
                    if (beans != null && beans.size() != 0) {
                        dealBeans.clear();
                        for (int i = 0; i < beans.size(); i++) {
                            dealBeans.add(beans.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // The spinner and dialog were already stopped above, so a parse failure leaves
                    // the previous rows on screen with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                srlDealRecord.setRefreshing(false);
                ToastUtil.showShort(DealRecordActivity.this, message);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reuses the initial request, which turns the spinner off in both callbacks.
        getDataFromSever();
    }

}
