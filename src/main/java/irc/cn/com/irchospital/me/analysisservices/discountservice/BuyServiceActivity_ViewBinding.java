/*
 * Binds BuyServiceActivity's rvBuyService field to the RecyclerView with id rv_buy_service and
 * clears it again on unbind.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class BuyServiceActivity_ViewBinding implements Unbinder {
  private BuyServiceActivity target;

  @UiThread
  public BuyServiceActivity_ViewBinding(BuyServiceActivity target) {
    // Uses the window's decor view as the root in which the view id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyServiceActivity_ViewBinding(BuyServiceActivity target, View source) {
    this.target = target;

    target.rvBuyService = Utils.findRequiredViewAsType(source, R.id.rv_buy_service, "field 'rvBuyService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyServiceActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBuyService = null;
  }
}
