/*
 * Shows the user's assets as two cards in a RecyclerView: ECG analysis service count at position 0
 * and coins at position 1. Both are built locally in initData with "0" as their content. Each
 * onResume requests the remaining service count and rewrites card 0 only; the coin value is never
 * fetched. Clicks on a card's left or right button are dispatched by adapter position and view id
 * to PayActivity or DealRecordActivity.
 */
package irc.cn.com.irchospital.me.account;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.dealrecord.DealRecordActivity;
import irc.cn.com.irchospital.record.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccoutActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Filled in by AccoutActivity_ViewBinding.
     */
    @BindView(R.id.rv_my_property)
    RecyclerView rvMyProperty;
    //adapter
    private PropertyCardAdapter adapter;
    //数据源
    private List<PropertyCardBean> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化recycleView
        rvMyProperty.setLayoutManager(new LinearLayoutManager(this));
        rvMyProperty.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first card gets 10dp above and 25dp below it, every later card only 25dp
                // below. DensityUtils.dp2px converts these dp values to pixels.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, DensityUtils.dp2px(AccoutActivity.this, 10), 0, DensityUtils.dp2px(AccoutActivity.this, 25));

                } else {
                    outRect.set(0, 0, 0, DensityUtils.dp2px(AccoutActivity.this, 25));
                }
            }
        });
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_accout);
        initToolBar("我的资产");
    }

    /**
     * The order of the adds fixes the positions that getReportNum and onItemChildClick rely on: 0
     * is the service card and 1 is the coin card.
     */
    @Override
    protected void initData() {
        super.initData();
        //初始化数据源
        items = new ArrayList<>();

        //1.心电服务卡数据
        PropertyCardBean bean = new PropertyCardBean();
        bean.setTitle("心电图分析服务");
        bean.setSubTitle("安心从这一刻开始");
        bean.setContentDesc("剩余次数（次）");
        bean.setContent("0");
        bean.setLeftClickTitle("立即购买");
        bean.setRightClickTitle("交易记录");
        bean.setLeftClickIcon(R.mipmap.personal_asset_icon_buy);
        bean.setRightClickIcon(R.mipmap.personal_asset_icon_transaction);
        bean.setPrompt("该心电图分析服务次数用于上传心电监测数据。");
        items.add(bean);
        //2.金币数据
        PropertyCardBean coinBean = new PropertyCardBean();
        coinBean.setTitle("瑞尔安心");
        coinBean.setSubTitle("安心从这一刻开始");
        coinBean.setContentDesc("我的金币（个）");
        coinBean.setContent("0");
        coinBean.setLeftClickTitle("立即充值");
        coinBean.setLeftClickIcon(R.mipmap.personal_asset_icon_recharge);
        coinBean.setRightClickTitle("金币明细");
        coinBean.setRightClickIcon(R.mipmap.personal_asset_icon_detail);
        coinBean.setPrompt("该金币用于个人中心  —  我的商城中兑换商品。");
        items.add(coinBean);
        //3.配置adapter
        adapter = new PropertyCardAdapter(R.layout.item_property_card, items);
        // PropertyCardAdapter registers ll_left_click and ll_right_click, so clicks on those two
        // views reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        rvMyProperty.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Running the request here refreshes the count on first display and on every return, such
        // as after a purchase in PayActivity. The callback uses items and adapter as set up by
        // initData.
        super.onResume();
        //刷新界面数据
        getReportNum();
    }

    /**
     * 获取心电图分析服务剩余次数：赠送次数+服务包剩余次数
     */
    private void getReportNum() {
        // The dialog is dismissed first in both callbacks, so it closes even when parsing fails.
        showProgressDialog("正在加载数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_SERVICE_NUM, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String success) {
                dismissProgressDialog();
                try {
                    JSONObject jAllData = new JSONObject(success);
                    // getInt throws if either key is missing; the exception is caught and card 0
                    // keeps its previous content.
                    int couponNum = jAllData.getInt("couponNum");//系统赠送的心电图分析服务次数
                    int servicePackNum = jAllData.getInt("servicePackNum");//心电图服务包剩余解析次数
                    //1.设置心电图剩余次数
                    items.get(0).setContent((couponNum + servicePackNum) + "");
                    adapter.notifyItemChanged(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errMsg);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position selects the card and the view id selects its button. Both right-hand
        // buttons open DealRecordActivity with no extras.
        if (position == 0) {
            //1.点击的是心电服务卡
            if (view.getId() == R.id.ll_left_click) {
                //立即购买
                Intent intentBuy = new Intent(this, PayActivity.class);
                // The "type" extra tells PayActivity which flow to open: "buy" here, "recharge"
                // for the coin card.
                intentBuy.putExtra("type", "buy");
                startActivity(intentBuy);
            } else if (view.getId() == R.id.ll_right_click) {
                //交易记录
                startActivity(new Intent(this, DealRecordActivity.class));
            }
        } else if (position == 1) {
            //2.点击的是金币卡
            if (view.getId() == R.id.ll_left_click) {
                //立即充值
                Intent intentRecharge = new Intent(this, PayActivity.class);
                intentRecharge.putExtra("type", "recharge");
                startActivity(intentRecharge);
            } else if (view.getId() == R.id.ll_right_click) {
                //金币明细
                startActivity(new Intent(this, DealRecordActivity.class));
            }
        }
    }
}
