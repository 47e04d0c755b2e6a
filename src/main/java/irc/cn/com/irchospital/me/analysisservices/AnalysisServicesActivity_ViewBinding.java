/*
 * Connects AnalysisServicesActivity's seven view fields to their layout views. It routes clicks on
 * the card eye icon, the prompt row and the buy button to the activity's single
 * onViewClicked(View) handler. unbind reverses this: it clears the fields, then removes the
 * listeners from the three clickable views and drops them.
 */
package irc.cn.com.irchospital.me.analysisservices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class AnalysisServicesActivity_ViewBinding implements Unbinder {
  private AnalysisServicesActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners set on these three
   * views.
   */
  private View ivCardShowHideView;
  private View rlPromptView;
  private View btnBuyView;

  @UiThread
  public AnalysisServicesActivity_ViewBinding(AnalysisServicesActivity target) {
    // Without an explicit source view, the lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisServicesActivity_ViewBinding(final AnalysisServicesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has a different type, so the
    // layout and these fields must stay in step.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleValue = Utils.findRequiredViewAsType(source, R.id.tv_left_title_value, "field 'tvLeftTitleValue'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightTitleValue = Utils.findRequiredViewAsType(source, R.id.tv_right_title_value, "field 'tvRightTitleValue'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    // The eye icon is both a bound field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_card_show_hide, "field 'ivCardShowHide' and method 'onViewClicked'");
    target.ivCardShowHide = Utils.castView(view, R.id.iv_card_show_hide, "field 'ivCardShowHide'", ImageView.class);
    ivCardShowHideView = view;
    // Debouncing listeners drop rapid repeat taps. The tapped view itself is passed on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_prompt, "method 'onViewClicked'");
    rlPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisServicesActivity target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleValue = null;
    target.tvRightTitle = null;
    target.tvRightTitleValue = null;
    target.tvContentTitle = null;
    target.ivCardShowHide = null;

    // The listeners are removed so these views no longer call into the activity after unbind.
    ivCardShowHideView.setOnClickListener(null);
    ivCardShowHideView = null;
    rlPromptView.setOnClickListener(null);
    rlPromptView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
