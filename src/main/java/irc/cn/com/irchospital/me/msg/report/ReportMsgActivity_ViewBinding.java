/*
 * Connects ReportMsgActivity's two bound fields to views in its layout by id and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package irc.cn.com.irchospital.me.msg.report;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class ReportMsgActivity_ViewBinding implements Unbinder {
  private ReportMsgActivity target;

  @UiThread
  public ReportMsgActivity_ViewBinding(ReportMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportMsgActivity_ViewBinding(ReportMsgActivity target, View source) {
    this.target = target;

    target.rvReportMsg = Utils.findRequiredViewAsType(source, R.id.rv_report_msg, "field 'rvReportMsg'", RecyclerView.class);
    target.srlReportMsg = Utils.findRequiredViewAsType(source, R.id.srl_report_msg, "field 'srlReportMsg'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReportMsgActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReportMsg = null;
    target.srlReportMsg = null;
  }
}
