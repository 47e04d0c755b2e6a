/*
 * Wires ReportListActivity's rvReport to the rv_report view. It looks the view up in the given
 * source view, or in the activity's decor view by default. unbind clears the field and may be
 * called only once.
 */
package irc.cn.com.irchospital.msg.chat.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  public ReportListActivity_ViewBinding(ReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    // Throws if rv_report is missing or is not a RecyclerView; the quoted field name goes into the
    // error message.
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportListActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReport = null;
  }
}
