/*
 * Butter Knife view binder for OtherMsgActivity. It finds rv_msg and srl_msg in the decor view,
 * assigns them to the activity's bound fields, and clears them on unbind.
 */
package irc.cn.com.irchospital.me.msg.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class OtherMsgActivity_ViewBinding implements Unbinder {
  private OtherMsgActivity target;

  @UiThread
  public OtherMsgActivity_ViewBinding(OtherMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMsgActivity_ViewBinding(OtherMsgActivity target, View source) {
    this.target = target;

    // This throws if either required view is absent or has the wrong type, naming the field in the
    // message.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.srlMsg = Utils.findRequiredViewAsType(source, R.id.srl_msg, "field 'srlMsg'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMsgActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.srlMsg = null;
  }
}
