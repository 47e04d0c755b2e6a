/*
 * Shows one coupon fetched from the server and lets the user redeem it. initData reads the
 * "couponId" extra and requests the detail. The scroll view stays hidden from initView until that
 * request succeeds; then updateUI fills the views and stores the coupon in bean, which the
 * use-button handler needs before it runs. Coupon types 1 and 4 open a dialog whose confirm calls
 * useCoupon, and any other type goes to the main screen with a "shop" extra. useCoupon sends the
 * activation request behind a progress dialog and opens the main screen on success.
 */
package irc.cn.com.irchospital.me.coupons.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.coupons.CouponBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.tv_unit1)
    TextView tvUnit1;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_coupon_use_condition)
    TextView tvCouponUseCondition;
    @BindView(R.id.btn_use)
    Button btnUse;
    @BindView(R.id.tv_coupon_use_condition1)
    TextView tvCouponUseCondition1;
    @BindView(R.id.tv_useful_life)
    TextView tvUsefulLife;
    @BindView(R.id.tv_use_desc)
    TextView tvUseDesc;
    @BindView(R.id.tv_detail_desc)
    TextView tvDetailDesc;
    @BindView(R.id.sv_coupon_detail)
    NestedScrollView svCouponDetail;

    /**
     * Id read from the launching intent's "couponId" extra and sent as "disId" in the detail
     * request.
     */
    private String couponId;

    /**
     * Coupon from the latest detail response. Only updateUI sets it, and the button handler and
     * its dialog callbacks read it.
     */
    private CouponBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_coupon_detail);

        initToolBar("优惠券详情");
    }

    @Override
    protected void initView() {
        super.initView();

        // Kept hidden until the detail request succeeds, so the empty layout is not shown while
        // loading or after a failed request.
        svCouponDetail.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        couponId = intent.getStringExtra("couponId");
        getDataFromServer();
    }

    private void getDataFromServer() {

        JSONObject params = new JSONObject();
        try{
            params.put("disId",couponId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_COUPON_DETAIL, params.toString(), new BaseRespCallback() {

            @Override
            public void onSuccess(String result) {
                svCouponDetail.setVisibility(View.VISIBLE);
                // The anonymous TypeToken keeps the generic argument, so Gson builds the data
                // field as a CouponBean rather than a generic map.
                BaseResp<CouponBean> resp = new Gson().fromJson(result,new TypeToken<BaseResp<CouponBean>>(){}.getType());
                updateUI(resp.getData());
            }

            @Override
            public void onError(String message) {
                // On error the scroll view stays hidden and bean stays unset; only the message is
                // shown.
                ToastUtil.showShort(getApplicationContext(),message);
            }
        });

    }

    private void updateUI(CouponBean data) {
        bean= data;

        StringBuilder builder = new StringBuilder();
        // The type code picks the unit view and the type line of the usage text. Codes 0, 2 and 4
        // show tvUnit1, while 1 and 3 show tvUnit2 with the unit text set per type. Any other code
        // changes neither view and adds no type line.
        if(data.getCouponType()==0){
            tvUnit1.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.GONE);
            builder.append("券类型：支付券");
        }else if(data.getCouponType()==1){
            tvUnit1.setVisibility(View.GONE);
            tvUnit2.setVisibility(View.VISIBLE);
            tvUnit2.setText("次");
            builder.append("券类型：抵扣券");
        }else if(data.getCouponType()==2){
            tvUnit1.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.GONE);
            builder.append("券类型：支付券");
        }else if(data.getCouponType()==3){
            tvUnit1.setVisibility(View.GONE);
            tvUnit2.setVisibility(View.VISIBLE);
            tvUnit2.setText("折");
            builder.append("券类型：折扣券");
        }else if(data.getCouponType()==4){
            tvUnit1.setVisibility(View.VISIBLE);
            tvUnit2.setVisibility(View.GONE);
            builder.append("券类型：体验券");
        }


        // Status 0 enables the button and 1 disables it. Any other value changes only the text and
        // background, leaving the enabled state as it was.
        if(data.getStatus()==0){
            //已领取
            btnUse.setEnabled(true);
            btnUse.setText("去使用");
        }else if(data.getStatus()==1){
            //已使用
            btnUse.setEnabled(false);
            btnUse.setText("已使用");
            btnUse.setBackgroundResource(R.drawable.circle_angle_bg_dark_gray_5);
        }else{
            //使用过期
            btnUse.setText("已过期");
            btnUse.setBackgroundResource(R.drawable.circle_angle_gray_5);
        }

        tvDiscounts.setText(data.getDiscounts());
        tvCouponType.setText(data.getTitle());
        tvCouponUseCondition.setText("使用条件："+data.getServiceRestrictions());
        tvCouponUseCondition1.setText(data.getServiceRestrictions());
        tvUsefulLife.setText(data.getStartTime()+"-"+data.getEndTime());

        // With a known type the line break separates the type line from the platform line; with an
        // unknown type the text starts with the break.
        builder.append("\r\n")
                .append("适用平台："+data.getPlatform()+"\r\n")
                .append("适用业务："+data.getModels());
        tvUseDesc.setText(builder.toString());

        tvDetailDesc.setText(data.getDescription());
    }

    @OnClick(R.id.btn_use)
    public void onViewClicked() {

        // Only types 1 and 4 reach useCoupon, through a dialog. Every other type just opens the
        // main screen.
        if(bean.getCouponType()==1){
            IrcBaseDialog dialog = new IrcBaseDialog(this);
            dialog.setTitle("服务兑换");
            // str is the remaining count followed by two characters; a residue of 3 gives "3次，",
            // length 3.
            String str = (bean!=null? bean.getResidueNum():0)+"次，";
            SpannableString content;
            ForegroundColorSpan blueSpan;
            ForegroundColorSpan blueSpan2;
            // The fixed prefix before str, "兑换分析服务次数，你的账户当前剩余分析服务", is 21 characters, which is why
            // the first span starts at 21 and runs for str's length.
            content = new SpannableString("兑换分析服务次数，你的账户当前剩余分析服务" + str + "是否使用该分析服务券增加1次分析服务？");
            blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue));
            blueSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue));
            // 高亮剩余次数和“1次”
            content.setSpan(blueSpan, 21, 21 + str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The second span starts 12 characters past str, skipping "是否使用该分析服务券增加", and covers
            // the 2 characters "1次". With str of length 3 the spans are 21–24 and 36–38.
            int firstLength = 21 + str.length();
            content.setSpan(blueSpan2, firstLength + 12, 21 + str.length() + 12 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            dialog.setContent(content);

            // The left button's listener is empty; only the right button activates the coupon.
            dialog.setLeftButtonListener(() -> {
            });
            dialog.setRightButtonListener(() -> {
                useCoupon(bean.getId(), bean.getCouponType());

            });
            dialog.show();
        }else if(bean.getCouponType()==4){
            IrcBaseDialogOneButton oneButton = new IrcBaseDialogOneButton(this);
            oneButton.setButtonText("我知道了");
            oneButton.setTitle("温馨提示");
            oneButton.setContent("请在诊所签约医生的指导下佩戴瑞尔安心动态心电设备并监测心电数据，进行免费脑中风筛查体验。");
            // Pressing the single button both acknowledges the notice and activates the coupon.
            oneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {

                @Override
                public void onClick() {
                    useCoupon(bean.getId(),bean.getCouponType());
                }
            });
            oneButton.show();
        }else{
            Intent intent = new Intent(this, MainActivityNew.class);
            // MainActivityNew reads "type" to choose which section to show.
            intent.putExtra("type", "shop");
            startActivity(intent);
        }
    }

    /**
     * 激活优惠券，成功后进入主页
     * */
    private void useCoupon(String disId, int couponType){
        JSONObject params = new JSONObject();

        try {
            params.put("disId",disId);
            params.put("couponType",couponType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss this dialog, so it closes whichever way the request ends.
        showProgressDialog("正在激活优惠券，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_USE_COUPON, params.toString(), new BaseRespCallback() {

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();

                ToastUtil.showShort(getApplicationContext(),"激活成功！");

                // Success opens the main screen.
                Intent intent = new Intent(CouponDetailActivity.this, MainActivityNew.class);
                // Unlike the shop path, this intent carries no "type" extra. This activity is not
                // finished, so it stays on the back stack.
                startActivity(intent);
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(),message);
            }
        });
    }
}
