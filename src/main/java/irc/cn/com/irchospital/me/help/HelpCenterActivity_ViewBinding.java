/*
 * Finds the help center's list view, stores it in the activity's field, and nulls it on unbind.
 * The one-argument constructor searches the window's decor view, so the layout must be set first.
 * A second unbind call throws because target is already null.
 */
package irc.cn.com.irchospital.me.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds HelpCenterActivity's views by hand (no annotation processor runs). */
public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.rvHelpCenter = Utils.findRequiredViewAsType(source, R.id.rv_help_center, "field 'rvHelpCenter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHelpCenter = null;
  }
}
