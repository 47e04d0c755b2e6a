/*
 * Butter Knife binder that fills MainActivityNew's two view fields from the layout and clears them
 * again. The one-argument constructor looks the views up in the activity window's decor view.
 * unbind nulls both fields, and because it also clears target, a second call throws
 * IllegalStateException.
 */
package irc.cn.com.irchospital.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.MyViewPager;

public class MainActivityNew_ViewBinding implements Unbinder {
  private MainActivityNew target;

  public MainActivityNew_ViewBinding(MainActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityNew_ViewBinding(MainActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or its view is not of the given class;
    // the quoted field description names the field in that failure.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind fails on the check
    // above instead of doing the work twice.
    this.target = null;

    target.bottomNavigationView = null;
    target.vpMain = null;
  }
}
