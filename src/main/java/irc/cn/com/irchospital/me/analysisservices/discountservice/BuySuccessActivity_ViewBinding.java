/*
 * Binds BuySuccessActivity's three text views by id and routes clicks on btn_ok to its
 * onViewClicked method. unbind clears the fields and removes that listener.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class BuySuccessActivity_ViewBinding implements Unbinder {
  private BuySuccessActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button it was set on.
   */
  private View view7f0900bd;

  @UiThread
  public BuySuccessActivity_ViewBinding(BuySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySuccessActivity_ViewBinding(final BuySuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is of another type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view7f0900bd = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot trigger handleBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySuccessActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tvGoodsName = null;

    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
