/*
 * Wires a MyFragment's views from a root view supplied by the caller. Ten fragment fields receive
 * typed views found by id, and eight views get debounced click listeners that forward the clicked
 * view to target.onViewClicked. The constructor keeps the fragment and each clickable view in
 * fields. unbind then uses these fields to null the fragment's view fields, remove every listener
 * and drop its own references, and it may run only once.
 */
package irc.cn.com.irchospital.me.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

/** Binds MyFragment's views and clicks by hand (no annotation processor runs). */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private MyFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners; of these,
   * btnSignIn is the only one that also fills a fragment field.
   */
  private View btnSignInView;

  private View llPersonInfoView;

  private View llDiscountCouponView;

  private View llGoldCoinView;

  private View llAnalyzeServiceView;

  private View ivMoreView;

  private View tvCheckServiceView;

  private View rlAllOrdersView;

  /**
   * If an id is missing from source or a view has the wrong class, Utils throws here, and its
   * message carries the quoted field or method name.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; its value is copied into the matching field before the next
    // lookup overwrites it.
    View view;
    target.clPlanBg = Utils.findRequiredViewAsType(source, R.id.cl_plan_bg, "field 'clPlanBg'", ConstraintLayout.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    // Looked up untyped first because the same view serves both the btnSignIn field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", ImageView.class);
    btnSignInView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset has run on the main
    // thread, so rapid repeat taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked must
        // tell the entries apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvGoldCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_num, "field 'tvGoldCoinNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalAnalyzeNum = Utils.findRequiredViewAsType(source, R.id.tv_total_analyze_num, "field 'tvTotalAnalyzeNum'", TextView.class);
    target.rvMyList = Utils.findRequiredViewAsType(source, R.id.rv_my_list, "field 'rvMyList'", RecyclerView.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    // Only a click listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_person_info, "method 'onViewClicked'");
    llPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount_coupon, "method 'onViewClicked'");
    llDiscountCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gold_coin, "method 'onViewClicked'");
    llGoldCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_analyze_service, "method 'onViewClicked'");
    llAnalyzeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_service, "method 'onViewClicked'");
    tvCheckServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_orders, "method 'onViewClicked'");
    rlAllOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views of this layout.
    target.clPlanBg = null;
    target.civAvatar = null;
    target.btnSignIn = null;
    target.tvId = null;
    target.tvCouponNum = null;
    target.tvGoldCoinNum = null;
    target.tvName = null;
    target.tvTotalAnalyzeNum = null;
    target.rvMyList = null;
    target.rvShop = null;

    // Each listener holds the fragment, so removing it ends the view's reference to the fragment.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    llPersonInfoView.setOnClickListener(null);
    llPersonInfoView = null;
    llDiscountCouponView.setOnClickListener(null);
    llDiscountCouponView = null;
    llGoldCoinView.setOnClickListener(null);
    llGoldCoinView = null;
    llAnalyzeServiceView.setOnClickListener(null);
    llAnalyzeServiceView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvCheckServiceView.setOnClickListener(null);
    tvCheckServiceView = null;
    rlAllOrdersView.setOnClickListener(null);
    rlAllOrdersView = null;
  }
}
