/*
 * Binds CouponDetailActivity's annotated view fields to views under a given root and routes the
 * use button's clicks to onViewClicked. The one-argument constructor uses the window's decor view
 * as that root, and each lookup requires the view to exist with the expected type. unbind undoes
 * this once: it clears the target, nulls every bound field and detaches the click listener, and a
 * second call throws IllegalStateException.
 */
package irc.cn.com.irchospital.me.coupons.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/**
 * <pre>
 *     desc  : 优惠券的详情
 * </pre>
 */
public class CouponDetailActivity_ViewBinding implements Unbinder {

    /**
     * Needed by unbind to null the fields; set to null once unbind runs, which marks the bindings
     * as cleared.
     */
    private CouponDetailActivity target;
    /**
     * Button reference kept only so unbind can remove its click listener.
     */
    private View view7f0900cf;

    public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
        target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
        target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
        target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
        target.tvCouponUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_condition, "field 'tvCouponUseCondition'", TextView.class);
        // Looked up as a plain View so one reference serves both the typed field and the listener;
        // the description names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onViewClicked'");
        target.btnUse = Utils.castView(view, R.id.btn_use, "field 'btnUse'", Button.class);
        view7f0900cf = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCouponUseCondition1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_condition1, "field 'tvCouponUseCondition1'", TextView.class);
        target.tvUsefulLife = Utils.findRequiredViewAsType(source, R.id.tv_useful_life, "field 'tvUsefulLife'", TextView.class);
        target.tvUseDesc = Utils.findRequiredViewAsType(source, R.id.tv_use_desc, "field 'tvUseDesc'", TextView.class);
        target.tvDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_detail_desc, "field 'tvDetailDesc'", TextView.class);
        target.svCouponDetail = Utils.findRequiredViewAsType(source, R.id.sv_coupon_detail, "field 'svCouponDetail'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        CouponDetailActivity target = this.target;
        // The check comes before any field is cleared, so a repeated unbind fails without touching
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUnit1 = null;
        target.tvDiscounts = null;
        target.tvUnit2 = null;
        target.tvCouponType = null;
        target.tvCouponUseCondition = null;
        target.btnUse = null;
        target.tvCouponUseCondition1 = null;
        target.tvUsefulLife = null;
        target.tvUseDesc = null;
        target.tvDetailDesc = null;
        target.svCouponDetail = null;

        // Detaching the listener drops the button's path back to the activity through the
        // anonymous listener.
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
    }
}
