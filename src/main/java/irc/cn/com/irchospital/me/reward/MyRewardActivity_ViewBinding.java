/*
 * Fills MyRewardActivity's tab strip and pager fields from the view tree, and clears them again on
 * unbind.
 */
package irc.cn.com.irchospital.me.reward;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    // With no view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected type.
    target.tabMyReward = Utils.findRequiredViewAsType(source, R.id.tab_my_reward, "field 'tabMyReward'", TabLayout.class);
    target.vpMyReward = Utils.findRequiredViewAsType(source, R.id.vp_my_reward, "field 'vpMyReward'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyRewardActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMyReward = null;
    target.vpMyReward = null;
  }
}
