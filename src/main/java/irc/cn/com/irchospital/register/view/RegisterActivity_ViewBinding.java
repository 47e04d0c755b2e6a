/*
 * Connects a RegisterActivity to its layout. It looks up the invite-code prompt and three
 * clickable views by id, and routes their clicks to the activity's onViewClicked. Every lookup is
 * required and throws when the id is absent, so binding must come after the content view is set.
 * unbind reverses the work exactly once.
 */
package irc.cn.com.irchospital.register.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds RegisterActivity's views and clicks by hand (no annotation processor runs). */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvTermsOfServiceView;

  private View tvPrivacyPolicyView;

  private View btJumpView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the window's decor view finds ids anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.rlInviteCodePrompt = Utils.findRequiredViewAsType(source, R.id.rl_invite_code_prompt, "field 'rlInviteCodePrompt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "method 'onViewClicked'");
    tvTermsOfServiceView = view;
    // ButterKnife's debounce flag is static and shared by all its listeners, so only one of these
    // clicks is handled per main-looper turn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jump, "method 'onViewClicked'");
    btJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // bt_jump calls the no-argument overload, so that handler cannot tell which view fired;
        // the other two pass the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled on the first call, so a second unbind lands here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlInviteCodePrompt = null;

    // Removing each listener before dropping the reference stops the views from keeping the
    // anonymous listeners, and through them the activity, reachable.
    tvTermsOfServiceView.setOnClickListener(null);
    tvTermsOfServiceView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    btJumpView.setOnClickListener(null);
    btJumpView = null;
  }
}
