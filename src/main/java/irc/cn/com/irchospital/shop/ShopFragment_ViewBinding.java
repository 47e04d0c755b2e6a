/*
 * Assigns a ShopFragment's shop RecyclerView and SmartRefreshLayout from a root view it is given,
 * and clears them again in unbind.
 */
package irc.cn.com.irchospital.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

/** Binds ShopFragment's views by hand (no annotation processor runs). */
public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * For a fragment, the source is the view it inflated; both ids must be inside it or the required
   * lookup throws.
   */
  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    target.srfShop = Utils.findRequiredViewAsType(source, R.id.srf_shop, "field 'srfShop'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShop = null;
    target.srfShop = null;
  }
}
