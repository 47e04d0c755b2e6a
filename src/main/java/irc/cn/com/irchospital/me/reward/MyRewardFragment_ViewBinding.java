/*
 * Fills MyRewardFragment's list and refresh-layout fields from the inflated view, and clears them
 * on unbind. The fragment calls unbind from onDestroyView.
 */
package irc.cn.com.irchospital.me.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class MyRewardFragment_ViewBinding implements Unbinder {
  private MyRewardFragment target;

  public MyRewardFragment_ViewBinding(MyRewardFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the expected type.
    target.rvMyReward = Utils.findRequiredViewAsType(source, R.id.rv_my_reward, "field 'rvMyReward'", RecyclerView.class);
    target.srlMyReward = Utils.findRequiredViewAsType(source, R.id.srl_my_reward, "field 'srlMyReward'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyRewardFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyReward = null;
    target.srlMyReward = null;
  }
}
