/*
 * ButterKnife binding for the about screen: it finds the terms and privacy views, attaches
 * debouncing click listeners that forward to onViewClicked, and keeps both views so unbind can
 * detach them. Unbind may run only once, because it clears target and a second call throws.
 */
package irc.cn.com.irchospital.answer.officialaccounts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class OfficialAccountsActivity_ViewBinding implements Unbinder {
  private OfficialAccountsActivity target;
  /**
   * Held only so unbind can remove the listener from the terms-of-service view.
   */
  private View view2131297940;
  private View view2131297840;

  public OfficialAccountsActivity_ViewBinding(OfficialAccountsActivity target) {
    // Uses the window's decor view as the root, so the content layout must be set before binding
    // or findRequiredView fails.
    this(target, target.getWindow().getDecorView());
  }

  public OfficialAccountsActivity_ViewBinding(final OfficialAccountsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "method 'onViewClicked'");
    view2131297940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view2131297840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297940.setOnClickListener(null);
    view2131297940 = null;
    view2131297840.setOnClickListener(null);
    view2131297840 = null;
  }
}
