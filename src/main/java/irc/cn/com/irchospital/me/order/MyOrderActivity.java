/*
 * Shows a fixed three-row order menu and opens the matching order screen when a row is tapped.
 * initData builds the rows from a string array, and onItemClick branches on the tapped position,
 * so the two must keep the same order. Row 0 opens the service order list, row 1 opens a chat
 * screen on the consultation-order web page, and row 2 opens the web-based goods order screen.
 * Both web pages get the session appended to their URL.
 */
package irc.cn.com.irchospital.me.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider10;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.community.doctor.ChatActivity;
import irc.cn.com.irchospital.me.order.service.ServiceOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_my_order)
    RecyclerView rvMyOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_my_order);
        initToolBar("我的订单");
    }

    @Override
    protected void initView() {
        super.initView();
        rvMyOrder.setLayoutManager(new LinearLayoutManager(this));
        rvMyOrder.addItemDecoration(new CommonDivider10(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Row titles, in the order that onItemClick's position checks expect.
        String[] titles = {"服务订单", "咨询订单", "商品订单"};
        List<String> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(titles[i]);
        }
        MyOrderAdapter mAdapter = new MyOrderAdapter(R.layout.item_my_order, list);
        rvMyOrder.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside 0 to 2 fall through and do nothing.
        if (position == 0) {
            startActivity(new Intent(this, ServiceOrderActivity.class));
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("title", "我的咨询");
            // The session string is appended directly after the URL constant, with no separator
            // added here.
            intent.putExtra("url", APIHelper.H5_CONSULT_ORDER + getSession());
            startActivity(intent);
        } else if (position == 2) {
            // No "from" extra is set here, so a later successful payment on that screen forwards
            // the default type 5.
            Intent intent = new Intent(this, ShopOrderActivity.class);
            intent.putExtra("title", "商品订单");
            intent.putExtra("url", APIHelper.H5_GOODS_ORDER + getSession());
            startActivity(intent);
        }
    }
}
