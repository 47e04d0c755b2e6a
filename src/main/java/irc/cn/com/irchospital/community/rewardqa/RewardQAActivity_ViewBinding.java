/*
 * Wires the reward question screen to its layout. Each required view is looked up by id and cast
 * to its field type. The add-picture and start-reward views get debounced click listeners that
 * both call onViewClicked. The two click views are kept in fields so that unbind can remove their
 * listeners after it nulls the target's view fields. The binding can be used once only: unbind
 * clears target first and throws if it is called again.
 */
package irc.cn.com.irchospital.community.rewardqa;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds RewardQAActivity's views and clicks by hand (no annotation processor runs). */
public class RewardQAActivity_ViewBinding implements Unbinder {
  private RewardQAActivity target;

  /**
   * Kept only so unbind can detach the listener. The target's own ivAddPic field is nulled
   * separately.
   */
  private View ivAddPicView;

  private View tvStartRewardView;

  @UiThread
  public RewardQAActivity_ViewBinding(RewardQAActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardQAActivity_ViewBinding(final RewardQAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted string names the field in that error.
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    ivAddPicView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onViewClicked, which must tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvPicDesc = Utils.findRequiredViewAsType(source, R.id.tv_pic_desc, "field 'tvPicDesc'", TextView.class);
    target.etDisease = Utils.findRequiredViewAsType(source, R.id.et_disease, "field 'etDisease'", EditText.class);
    target.etDiseaseTitle = Utils.findRequiredViewAsType(source, R.id.et_disease_title, "field 'etDiseaseTitle'", EditText.class);
    target.etDiseaseDesc = Utils.findRequiredViewAsType(source, R.id.et_disease_desc, "field 'etDiseaseDesc'", EditText.class);
    target.tvDiseaseDescTextNum = Utils.findRequiredViewAsType(source, R.id.tv_disease_desc_text_num, "field 'tvDiseaseDescTextNum'", TextView.class);
    target.etHopeHelp = Utils.findRequiredViewAsType(source, R.id.et_hope_help, "field 'etHopeHelp'", EditText.class);
    target.tvHopeHelpTextNum = Utils.findRequiredViewAsType(source, R.id.tv_hope_help_text_num, "field 'tvHopeHelpTextNum'", TextView.class);
    // Reuses the local view variable. The earlier reference is already kept in ivAddPicView.
    view = Utils.findRequiredView(source, R.id.tv_start_reward, "field 'tvStartReward' and method 'onViewClicked'");
    target.tvStartReward = Utils.castView(view, R.id.tv_start_reward, "field 'tvStartReward'", TextView.class);
    tvStartRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRewardPrompt = Utils.findRequiredViewAsType(source, R.id.ll_reward_prompt, "field 'llRewardPrompt'", LinearLayout.class);
    target.llRewardMoney = Utils.findRequiredViewAsType(source, R.id.ll_reward_money, "field 'llRewardMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardQAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the check above.
    this.target = null;

    target.tvPatient = null;
    target.rvMoney = null;
    target.rvPic = null;
    target.ivAddPic = null;
    target.tvPicDesc = null;
    target.etDisease = null;
    target.etDiseaseTitle = null;
    target.etDiseaseDesc = null;
    target.tvDiseaseDescTextNum = null;
    target.etHopeHelp = null;
    target.tvHopeHelpTextNum = null;
    target.tvStartReward = null;
    target.llRewardPrompt = null;
    target.llRewardMoney = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
    tvStartRewardView.setOnClickListener(null);
    tvStartRewardView = null;
  }
}
