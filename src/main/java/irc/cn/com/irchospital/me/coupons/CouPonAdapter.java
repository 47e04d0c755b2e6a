/*
 * Binds each CouponBean to a list row. The coupon type picks which unit label is shown and the
 * header colour, then the usage status picks the state image and may replace that colour. The
 * remaining text fields are copied in with fixed prefixes.
 */
package irc.cn.com.irchospital.me.coupons;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class CouPonAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouPonAdapter(int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // Types 0, 2 and 4 show the first unit view; types 1 and 3 show the second with their own
        // suffix text. Any other type touches neither unit view nor the header background, so the
        // reused row keeps what it last showed.
        if(item.getCouponType() == 0){
            helper.getView(R.id.tv_unit1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unit2).setVisibility(View.GONE);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_blue_top_5);
        }else if(item.getCouponType() == 1){
            helper.getView(R.id.tv_unit1).setVisibility(View.GONE);
            helper.getView(R.id.tv_unit2).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_purple_top_5);
            helper.setText(R.id.tv_unit2,"次");
        }else if(item.getCouponType() == 2){
            helper.getView(R.id.tv_unit1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unit2).setVisibility(View.GONE);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_yellow_top_5);
        }else if(item.getCouponType() == 3){
            helper.getView(R.id.tv_unit1).setVisibility(View.GONE);
            helper.getView(R.id.tv_unit2).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_green_top_5);
            helper.setText(R.id.tv_unit2,"折");
        }else if(item.getCouponType() == 4){
            helper.getView(R.id.tv_unit1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_unit2).setVisibility(View.GONE);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_8c97cb_top);
        }
        // Status runs after type, so statuses 1 and 2 override the type colour with gray variants
        // while status 0 keeps it. For example, type 3 with status 2 shows the second unit view
        // with its suffix, a gray header and the third state image.
        ImageView ivState=helper.getView(R.id.iv_coupon_state);
        if (item.getStatus() == 0){
            Glide.with(mContext).load(R.mipmap.personal_coupon_unused).into(ivState);
        }else if (item.getStatus() == 1){
            Glide.with(mContext).load(R.mipmap.personal_coupon_use).into(ivState);
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_dark_gray_top_5);
        }else if (item.getStatus() == 2){
            helper.getView(R.id.ll_coupon_type).setBackgroundResource(R.drawable.circle_angle_bg_gray_top_5);
            Glide.with(mContext).load(R.mipmap.personal_coupon_due).into(ivState);
        }
        helper.setText(R.id.tv_dicount,item.getDiscounts());
        helper.setText(R.id.tv_title,item.getTitle());
        // The condition and both times are prefixed with fixed labels and shown as returned, with
        // no formatting.
        helper.setText(R.id.tv_use_condition,"使用条件:"+item.getServiceRestrictions());
        helper.setText(R.id.tv_start_time,"开始时间:"+item.getStartTime());
        helper.setText(R.id.tv_end_time,"结束时间:"+item.getEndTime());
    }
}
