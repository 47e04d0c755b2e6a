/*
 * Binds ReportMsgFragment's swipe-refresh layout and list to views of the fragment's inflated
 * layout, and nulls them on unbind.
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

public class ReportMsgFragment_ViewBinding implements Unbinder {
  private ReportMsgFragment target;

  /**
   * Only the two-argument form exists, because a fragment has no window of its own. The caller
   * passes its inflated view, as onCreateView does through ButterKnife.bind.
   */
  @UiThread
  public ReportMsgFragment_ViewBinding(ReportMsgFragment target, View source) {
    this.target = target;

    target.srlReportMsg = Utils.findRequiredViewAsType(source, R.id.srl_report_msg, "field 'srlReportMsg'", SwipeRefreshLayout.class);
    target.rvReportMsg = Utils.findRequiredViewAsType(source, R.id.rv_report_msg, "field 'rvReportMsg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Called from onDestroyView; a repeat call throws because target is already null.
    this.target = null;

    target.srlReportMsg = null;
    target.rvReportMsg = null;
  }
}
