/*
 * Binds the reward-doctor layout to RewardDoctorActivity. The constructor looks up each required
 * view by id and stores it in the matching activity field. It gives the reward and all-money
 * buttons debounced listeners that call the activity's onViewClicked. Those two buttons are also
 * kept here so unbind can remove their listeners after nulling the activity's fields; unbind may
 * run only once.
 */
package irc.cn.com.irchospital.me.reward.detail.reward;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class RewardDoctorActivity_ViewBinding implements Unbinder {
  private RewardDoctorActivity target;

  /**
   * Kept only so unbind can clear the listener attached in the constructor.
   */
  private View viewTvReward;

  private View viewTvAllMoney;

  /**
   * Looks views up from the window's decor view, so the layout must be set before this constructor
   * runs.
   */
  public RewardDoctorActivity_ViewBinding(RewardDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardDoctorActivity_ViewBinding(final RewardDoctorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an exception naming the field, so every id
    // here must exist in the layout.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvSelectedMoney = Utils.findRequiredViewAsType(source, R.id.tv_selected_money, "field 'tvSelectedMoney'", TextView.class);
    // The view is found once, then both cast into the field and given the click listener;
    // onViewClicked tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClicked'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    viewTvReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRewardState = Utils.findRequiredViewAsType(source, R.id.tv_reward_state, "field 'tvRewardState'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvRemainMoney = Utils.findRequiredViewAsType(source, R.id.tv_remain_money, "field 'tvRemainMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney' and method 'onViewClicked'");
    target.tvAllMoney = Utils.castView(view, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    viewTvAllMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPromptTitle = Utils.findRequiredViewAsType(source, R.id.tv_prompt_title, "field 'tvPromptTitle'", TextView.class);
    target.tvPromptContent = Utils.findRequiredViewAsType(source, R.id.tv_prompt_content, "field 'tvPromptContent'", TextView.class);
    target.tvTotalMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_total_money1, "field 'tvTotalMoney1'", TextView.class);
    target.etRewardMoney = Utils.findRequiredViewAsType(source, R.id.et_reward_money, "field 'etRewardMoney'", EditText.class);
  }

  @Override
  public void unbind() {
    RewardDoctorActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalMoney = null;
    target.tvSelectedMoney = null;
    target.tvReward = null;
    target.tvRewardState = null;
    target.tvRemainTime = null;
    target.tvRemainMoney = null;
    target.tvAllMoney = null;
    target.tvPromptTitle = null;
    target.tvPromptContent = null;
    target.tvTotalMoney1 = null;
    target.etRewardMoney = null;

    // The listeners capture the activity, so they are removed along with the field references.
    viewTvReward.setOnClickListener(null);
    viewTvReward = null;
    viewTvAllMoney.setOnClickListener(null);
    viewTvAllMoney = null;
  }
}
