/*
 * Connects RewardDetailActivity's four annotated view fields to views found by id. The views come
 * either from the activity's decor view or from a given root view, and unbind releases them again.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  private RewardDetailActivity target;

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.rvRewardDetail = Utils.findRequiredViewAsType(source, R.id.rv_reward_detail, "field 'rvRewardDetail'", RecyclerView.class);
    target.tvRewardState = Utils.findRequiredViewAsType(source, R.id.tv_reward_state, "field 'tvRewardState'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRewardDetail = null;
    target.tvRewardState = null;
    target.tvRemainTime = null;
    target.tvRewardNum = null;
  }
}
