/*
 * Binds SystemMSgDetailActivity's WebView and no-data image fields to views in its layout, and
 * nulls both on unbind.
 */
package irc.cn.com.irchospital.me.msg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class SystemMSgDetailActivity_ViewBinding implements Unbinder {
  private SystemMSgDetailActivity target;

  @UiThread
  public SystemMSgDetailActivity_ViewBinding(SystemMSgDetailActivity target) {
    // Binds against the decor view, so it needs the activity's content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMSgDetailActivity_ViewBinding(SystemMSgDetailActivity target, View source) {
    this.target = target;

    target.wbSystemMsgDetail = Utils.findRequiredViewAsType(source, R.id.wb_system_msg_detail, "field 'wbSystemMsgDetail'", WebView.class);
    // Throws if iv_not_data is missing or is not an ImageView; the WebView lookup above follows
    // the same rule.
    target.ivNotData = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'ivNotData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMSgDetailActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbSystemMsgDetail = null;
    target.ivNotData = null;
  }
}
