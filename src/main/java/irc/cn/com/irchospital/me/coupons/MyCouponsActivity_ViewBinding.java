/*
 * Finds the tab strip and the custom view pager on the coupons screen, stores them in the
 * activity's fields, and clears them again on unbind. The one-argument constructor looks them up
 * under the window's decor view, so the activity's layout must already be set.
 */
package irc.cn.com.irchospital.me.coupons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.MyViewPager;

/** Binds MyCouponsActivity's views by hand (no annotation processor runs). */
public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
    this.target = target;

    target.tlCoupons = Utils.findRequiredViewAsType(source, R.id.tl_coupons, "field 'tlCoupons'", TabLayout.class);
    target.vpCoupons = Utils.findRequiredViewAsType(source, R.id.vp_coupons, "field 'vpCoupons'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call throw.
    this.target = null;

    target.tlCoupons = null;
    target.vpCoupons = null;
  }
}
