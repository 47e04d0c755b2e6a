/*
 * Shows one discounted service with its prices and a list of recommended services, and runs the
 * purchase of it. initData reads serviceId from the intent and asks ServiceDetailPresenter for
 * details, which arrive in getServiceDetailSuccess and are drawn by updateUI. Buying runs in
 * steps. The buy button opens PayTypeDialogFragment, and its pay callback asks the detail
 * presenter to start the purchase. getPayParamsSuccess then keeps the trade number and starts
 * payment through PayPresenter. After that, onResume keeps checking for the result until
 * paySuccess, or a cancel in payFail, clears the trade number.
 */
package irc.cn.com.irchospital.me.analysisservices;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.view.PayTypeDialogFragment;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuySuccessActivity;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceAdapter;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceBean;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceDetailBean;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends BaseActivity implements PayTypeDialogFragment.Listener
        , BaseQuickAdapter.OnItemClickListener, PayView, ServiceDetailView {
    @BindView(R.id.tv_service_desc)
    TextView tvServiceDesc;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_service_content)
    TextView tvServiceContent;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    /**
     * Starts empty in initView and is filled by updateUI with the detail's recommend list.
     */
    private ServiceAdapter mAdapter;
    private ServiceDetailPresenter detailPresenter;
    private PayPresenter payPresenter;
    //支付成功后，拿着这个标识在onResume的时候获取支付结果
    private String partnerTradeNo = null;
    /**
     * The service being shown, taken from the "serviceId" extra; it is null when the extra is
     * absent.
     */
    private String serviceId;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_service_detail);
        initToolBar("优惠服务");
    }

    @OnClick(R.id.btn_start_buy)
    public void onViewClicked() {
        //点击立即购买按钮
        JSONObject object = new JSONObject();
        try {
            // The payload tells the dialog the item kind (1) and its id. org.json put only throws
            // for a null key or a non-finite number, and a null serviceId just leaves "id" out.
            object.put("type",1);
            object.put("id",serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //弹出选择支付方式页面
        PayTypeDialogFragment fragment = PayTypeDialogFragment.newInstance(object.toString());
        fragment.show(getSupportFragmentManager(),"dialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // partnerTradeNo is set in getPayParamsSuccess and cleared on success or a user cancel.
        // While it is set, every resume queries the payment result again.
        if (partnerTradeNo != null) {
            payPresenter.getWxPayResult(partnerTradeNo);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        rvRecommend.addItemDecoration(new CommonDivider(this));
        // An empty list is attached now so the RecyclerView has an adapter before any data
        // arrives.
        List<ServiceBean> list = new ArrayList<>();
        mAdapter = new ServiceAdapter(R.layout.item_buy_service,list);
        rvRecommend.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        serviceId = getIntent().getStringExtra("serviceId");
        mAdapter.setOnItemClickListener(this);
        detailPresenter = new ServiceDetailPresenter(this);
        payPresenter = new PayPresenter(this);
        detailPresenter.getServiceDetail(serviceId);
    }

    @Override
    public void pay(int type) {
        // Only type 1 is handled; any other choice from the dialog does nothing.
        if (type == 1) {
            //微信支付
            JSONObject object = new JSONObject();
            try {
                object.put("serviceId",serviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            detailPresenter.startBuyService(object.toString());
        }
    }

    private void updateUI(ServiceDetailBean bean) {
        // The content area becomes visible only once a detail has been loaded.
        rlContent.setVisibility(View.VISIBLE);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Prices are divided by 100 before formatting: a shopPrice of 1990 gives "19.90", and the
        // "0.00" pattern always keeps two decimals.
        String originPrice = "￥"+decimalFormat.format(bean.getShopPrice()/100f);
        SpannableString string = new SpannableString(originPrice);
        // The strikethrough covers the whole original-price string, currency sign included.
        string.setSpan(
                new StrikethroughSpan(),
                0,
                originPrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceDesc.setText(bean.getShopName());
        tvOriginalPrice.setText(string);
        tvCurrentPrice.setText("￥"+decimalFormat.format(bean.getShopDiscountPrice()/100f));
        //更新推荐服务列表
        mAdapter.setNewData(bean.getRecommend());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A recommended item opens a new instance of this same screen. It passes along the "from"
        // value (default 1) and the item's id.
        Intent intent = new Intent(this,ServiceDetailActivity.class);
        intent.putExtra("from",getIntent().getIntExtra("from",1));
        intent.putExtra("serviceId",mAdapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void paySuccess(WXPayResultBean bean) {
        partnerTradeNo = null;
        ToastUtil.showShort(this,"支付成功！");
        Intent intent = new Intent(this, BuySuccessActivity.class);
        // The success page receives the name and price as they currently appear in the text views,
        // so they reflect the last updateUI.
        intent.putExtra("type",getIntent().getIntExtra("from",1));
        intent.putExtra("name",tvServiceDesc.getText().toString());
        intent.putExtra("price",tvCurrentPrice.getText().toString());
        intent.putExtra("payResult",bean);
        startActivity(intent);
    }

    @Override
    public void payFail(int errorCode,String message) {
        // -2 is treated as a user cancel and stops the checks. For any other code partnerTradeNo
        // stays set, so the next onResume checks the result again.
        if (errorCode == -2) {
            //用户取消了支付
            partnerTradeNo = null;
        }
        ToastUtil.showShort(this,message);
    }

    @Override
    public void getPayParamsSuccess(WXPayBean bean) {
        // The trade number is kept before payment starts, so returning to this screen triggers the
        // result check in onResume.
        partnerTradeNo = bean.getPartnerTradeNo();
        payPresenter.wxPay(bean, this);
    }

    @Override
    public void getPayParamsFail(String message) {
        ToastUtil.showShort(this,message);
    }

    @Override
    public void getServiceDetailSuccess(ServiceDetailBean bean) {
        updateUI(bean);
    }

    @Override
    public void getServiceDetailFail(String message) {
        ToastUtil.showShort(this,message);
    }

    @Override
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initData created the payment
        // presenter.
        if (payPresenter != null) {
            payPresenter.detachView();
        }
    }
}
