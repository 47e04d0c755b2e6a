/*
 * Connects the question-detail layout to RewardQADetailActivity. The constructor looks up each
 * required view by id, casts it, and stores it in the matching activity field. It also gives four
 * views debounced click listeners that all forward to the activity's onViewClicked. The three
 * image views and the reward-state view are also kept here, so unbind can later detach their
 * listeners. unbind may run only once; it nulls the activity's view fields and clears those
 * listeners.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class RewardQADetailActivity_ViewBinding implements Unbinder {
  private RewardQADetailActivity target;

  /**
   * Clickable views kept only so unbind can remove their click listeners; they are set in the
   * constructor and cleared in unbind.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewRvRewardState;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public RewardQADetailActivity_ViewBinding(RewardQADetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardQADetailActivity_ViewBinding(final RewardQADetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain every one of these ids.
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
    target.tvRewardState = Utils.findRequiredViewAsType(source, R.id.tv_reward_state, "field 'tvRewardState'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvPromptTitle = Utils.findRequiredViewAsType(source, R.id.tv_prompt_title, "field 'tvPromptTitle'", TextView.class);
    target.tvPromptContent = Utils.findRequiredViewAsType(source, R.id.tv_prompt_content, "field 'tvPromptContent'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvQaTitle = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tvQaTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The image view is looked up once and used twice: it is cast into the iv1 field and wired to
    // the click handler, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    viewIv1 = view;
    // The debouncing listener drops a click that arrives right after another, so fast repeat taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clImgs = Utils.findRequiredViewAsType(source, R.id.cl_imgs, "field 'clImgs'", ConstraintLayout.class);
    target.tvDiseaseTag = Utils.findRequiredViewAsType(source, R.id.tv_disease_tag, "field 'tvDiseaseTag'", TextView.class);
    target.tvHopeHelp = Utils.findRequiredViewAsType(source, R.id.tv_hope_help, "field 'tvHopeHelp'", TextView.class);
    target.llHopeHelp = Utils.findRequiredViewAsType(source, R.id.ll_hope_help, "field 'llHopeHelp'", LinearLayout.class);
    // This view gets a click listener but no field in the activity; only this kept reference lets
    // unbind clear that listener.
    view = Utils.findRequiredView(source, R.id.rv_reward_state, "method 'onViewClicked'");
    viewRvRewardState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardQADetailActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnswer = null;
    target.tvRewardState = null;
    target.tvRemainTime = null;
    target.tvPromptTitle = null;
    target.tvPromptContent = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvSexAge = null;
    target.tvTime = null;
    target.tvQaTitle = null;
    target.tvContent = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.clImgs = null;
    target.tvDiseaseTag = null;
    target.tvHopeHelp = null;
    target.llHopeHelp = null;

    // The listeners capture the activity, so they are removed from the kept views along with the
    // field references.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewRvRewardState.setOnClickListener(null);
    viewRvRewardState = null;
  }
}
