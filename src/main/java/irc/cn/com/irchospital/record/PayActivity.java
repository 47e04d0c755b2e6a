/*
 * Screen for buying service uses or recharging coins, picked by the "type" intent extra. It
 * fetches a title and a price from the server into the shared price field, which stays -1 until
 * that succeeds. The buy button runs pay(). pay() checks the price and that WeChat is installed,
 * then posts the price to get WeChat pay parameters. It builds a WechatPayReq from them and
 * finishes with RESULT_OK when payment succeeds. A six-item grid offers single selection.
 */
package irc.cn.com.irchospital.record;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.account.BuyTypeAdapter;
import irc.cn.com.irchospital.me.account.BuyTypeBean;
import irc.cn.com.irchospital.wxapi.WechatPayAPI;
import irc.cn.com.irchospital.wxapi.WechatPayReq;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rv_choose_type)
    RecyclerView rvChooseType;
    @BindView(R.id.tv_remain_num)
    TextView tvRemainNum;
    @BindView(R.id.tv_buy_type)
    TextView tvBuyType;
    @BindView(R.id.iv_buy_rule)
    ImageView ivBuyRule;
    @BindView(R.id.tv_buy_protocol)
    TextView tvBuyProtocol;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.tv_remain_num_title)
    TextView tvRemainNumTitle;
    @BindView(R.id.tv_buy_protocol_prompt)
    TextView tvBuyProtocolPrompt;
    private List<BuyTypeBean> items;
    private BuyTypeAdapter adapter;
    /**
     * -1 means no price is loaded yet; pay() refuses to run while it holds this value.
     */
    private int price = -1;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_pay);
        // Read here, before initView, which branches on it.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        super.initView();
        // The "type" extra must be non-null; "buy" gives the purchase labels, and any other value
        // gives the recharge labels.
        if (type.equals("buy")) {
            initToolBar("购买");
            btnBuy.setText("购买");
            ivBuyRule.setVisibility(View.VISIBLE);
            tvBuyType.setText("购买服务（次）");
            tvBuyProtocol.setText("购买协议");
            tvRemainNumTitle.setText("剩余次数");
            tvBuyProtocolPrompt.setText("购买既表示同意");
        } else {
            initToolBar("充值");
            btnBuy.setText("充值");
            ivBuyRule.setVisibility(View.GONE);
            tvBuyType.setText("充值金币");
            tvBuyProtocol.setText("充值协议");
            tvRemainNumTitle.setText("我的金币");
            tvBuyProtocolPrompt.setText("充值既表示同意");
        }

        // Three columns with vertical scrolling turned off, so the grid does not scroll on its
        // own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        rvChooseType.setLayoutManager(layoutManager);
        rvChooseType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no offset. Multiples of 3 start a row and get only the top gap.
                // Positions 1 and 2 get only the left gap. Later ones get both, e.g. position 4
                // gets 10dp left and 15dp top.
                int position = parent.getChildAdapterPosition(view);
                int top = DensityUtils.dp2px(PayActivity.this, 15);
                int left = DensityUtils.dp2px(PayActivity.this, 10);
                if (position != 0) {
                    if (position % 3 == 0) {
                        outRect.set(0, top, 0, 0);
                    } else if (position <= 3) {
                        outRect.set(left, 0, 0, 0);
                    } else {
                        outRect.set(left, top, 0, 0);
                    }
                }

            }
        });
        items = new ArrayList<>();
        // Six fresh beans fill two rows of three; they are not filled from the server response.
        for (int i = 0; i < 6; i++) {
            BuyTypeBean bean = new BuyTypeBean();
            items.add(bean);
        }
        adapter = new BuyTypeAdapter(R.layout.item_choose_buy_type, items);
        adapter.setOnItemClickListener(this);
        rvChooseType.setAdapter(adapter);
    }


    private boolean isWXAppInstalledAndSupported() {
        // 应用的APP_ID
        String APP_ID = "WECHAT_APP_ID";
        // Registers the app id with a fresh IWXAPI and reports whether WeChat is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp(APP_ID);
        return msgApi.isWXAppInstalled();
    }

    @Override
    protected void initData() {
        super.initData();
        getPayContent();
    }

    public void getPayContent() {
        showProgressDialog("正在获取数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_PAY_CONTENT, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String content) {
                dismissProgressDialog();
                String title = "";
                try {
                    // If parsing fails, title stays empty and price keeps its old value, -1 on
                    // first load.
                    JSONObject object = new JSONObject(content);
                    title = object.getString("title");
                    price = object.getInt("pay");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                tvDesc.setText("类型：" + title);
                // The server's "pay" is divided by 100 as a float, e.g. 1500 shows as "15.0元/次".
                tvPrice.setText(price/100.f + "元/次");
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorMsg);
            }
        });
    }

    public void pay(View view) {
        // The view argument is not used; onViewClicked passes null.
        if (price == -1) {
            ToastUtil.showShort(getApplicationContext(), "未获取到金额");
            return;
        }
        if (!isWXAppInstalledAndSupported()) {
            ToastUtil.showShort(getApplicationContext(), "您手机未安装微信");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在支付请稍等......");
        // The body is {"price": price}; Gson maps the success response onto WXPayBean, whose
        // fields are copied in wxPay.
        NetworkUtils.getInstance().post(APIHelper.URL_GET_PAY_PARAMS, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String content) {
                dismissProgressDialog();
                WXPayBean wxPayBean = new Gson().fromJson(content, WXPayBean.class);
                wxPay(wxPayBean);
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorMsg);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any progress dialog is dismissed whenever the screen leaves the foreground, for example
        // when WeChat opens for payment.
        dismissProgressDialog();
    }

    public void wxPay(WXPayBean wxPayBean) {
        WechatPayReq.Builder builder = new WechatPayReq.Builder()
                .with(this);

        builder.setPackageValue(wxPayBean.getPackageValue());
        builder.setAppId(wxPayBean.getAppId());
        builder.setNonceStr(wxPayBean.getNonceStr());
        builder.setPartnerId(wxPayBean.getPartnerId());
        builder.setPrepayId(wxPayBean.getPrepayId());
        builder.setSign(wxPayBean.getSign());
        // The timestamp is turned into a string by concatenation before it goes into the request.
        builder.setTimeStamp(wxPayBean.getTimestamp() + "");

        WechatPayReq wxPay = builder.create();
        WechatPayAPI.getInstance().sendPayReq(wxPay);

        wxPay.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
            @Override
            public void onPaySuccess(int errCode) {
                // runOnUiThread keeps setResult and finish on the main thread whatever thread
                // delivers the callback; RESULT_OK tells the caller payment succeeded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onPayFailure(int errCode) {
                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag, then sets only the tapped one, keeping a single selection;
        // notifyDataSetChanged redraws all six cells.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btnBuy, R.id.tv_buy_protocol, R.id.iv_buy_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_protocol:
                break;
            case R.id.btnBuy:
                // Payment starts through pay(null), which does its own price and WeChat checks.
                pay(null);
                break;
            default:
                break;


        }
    }
}
