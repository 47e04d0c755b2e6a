/*
 * Binds AccoutActivity.rvMyProperty to the RecyclerView with id rv_my_property, searching the
 * given root view or, by default, the decor view. findRequiredViewAsType fails if that view is
 * missing. unbind nulls both target and field, so a second unbind throws IllegalStateException.
 */
package irc.cn.com.irchospital.me.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class AccoutActivity_ViewBinding implements Unbinder {
  private AccoutActivity target;

  public AccoutActivity_ViewBinding(AccoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccoutActivity_ViewBinding(AccoutActivity target, View source) {
    this.target = target;

    target.rvMyProperty = Utils.findRequiredViewAsType(source, R.id.rv_my_property, "field 'rvMyProperty'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyProperty = null;
  }
}
