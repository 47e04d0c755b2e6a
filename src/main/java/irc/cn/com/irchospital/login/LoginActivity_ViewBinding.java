/*
 * Looks up the login screen's radio group and content frame, stores them in the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup throws if the id is missing, so the activity's layout must be set before binding.
 */
package irc.cn.com.irchospital.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds LoginActivity's views by hand (no annotation processor runs). */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.rgChooseLogin = Utils.findRequiredViewAsType(source, R.id.rg_choose_login, "field 'rgChooseLogin'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target right after this check makes a second unbind call fail here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgChooseLogin = null;
    target.flContent = null;
  }
}
