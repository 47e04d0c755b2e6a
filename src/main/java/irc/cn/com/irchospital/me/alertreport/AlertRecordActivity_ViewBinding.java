/*
 * Wires AlertRecordActivity's RecyclerView field to the R.id.rv_alert_record view found under the
 * given source view, and sets the field back to null on unbind.
 */
package irc.cn.com.irchospital.me.alertreport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class AlertRecordActivity_ViewBinding implements Unbinder {
  private AlertRecordActivity target;

  @UiThread
  public AlertRecordActivity_ViewBinding(AlertRecordActivity target) {
    // When no source view is given, the view lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertRecordActivity_ViewBinding(AlertRecordActivity target, View source) {
    this.target = target;

    target.rvAlertRecord = Utils.findRequiredViewAsType(source, R.id.rv_alert_record, "field 'rvAlertRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertRecordActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlertRecord = null;
  }
}
