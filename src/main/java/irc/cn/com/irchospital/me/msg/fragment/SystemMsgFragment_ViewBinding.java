/*
 * Binds SystemMsgFragment's swipe-refresh layout and list to views in the fragment's inflated
 * layout, and clears them on unbind.
 */
package irc.cn.com.irchospital.me.msg.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  /**
   * source is the view the fragment inflates in onCreateView; both ids must be present there with
   * matching types, or binding throws.
   */
  @UiThread
  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.srlSystemMsg = Utils.findRequiredViewAsType(source, R.id.srl_system_msg, "field 'srlSystemMsg'", SwipeRefreshLayout.class);
    target.rvSystemMsg = Utils.findRequiredViewAsType(source, R.id.rv_system_msg, "field 'rvSystemMsg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind, target is null and another call throws.
    this.target = null;

    target.srlSystemMsg = null;
    target.rvSystemMsg = null;
  }
}
