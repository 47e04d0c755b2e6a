/*
 * Connects RewardMsgActivity's two bound fields to views in its layout by id and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package irc.cn.com.irchospital.me.msg.reward;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class RewardMsgActivity_ViewBinding implements Unbinder {
  private RewardMsgActivity target;

  @UiThread
  public RewardMsgActivity_ViewBinding(RewardMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardMsgActivity_ViewBinding(RewardMsgActivity target, View source) {
    this.target = target;

    target.rvRewardMsg = Utils.findRequiredViewAsType(source, R.id.rv_reward_msg, "field 'rvRewardMsg'", RecyclerView.class);
    target.srlRewardMsg = Utils.findRequiredViewAsType(source, R.id.srl_reward_msg, "field 'srlRewardMsg'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RewardMsgActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRewardMsg = null;
    target.srlRewardMsg = null;
  }
}
