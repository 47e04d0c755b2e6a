/*
 * Connects LongMonitorActivity's view fields to views found under a root view, and sends clicks on
 * the upload, delete and start/stop containers to the activity's onViewClicked. The constructor
 * looks up each required view by id and assigns it to the activity. It also keeps the three
 * clickable views in its own fields so unbind can later remove their listeners. unbind works only
 * once: it nulls the activity's fields and the listeners, then clears its target, so a second call
 * throws.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.OPPOSansTextView;

public class LongMonitorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private LongMonitorActivity target;

  private View viewUploadData;

  private View viewDelete;

  /**
   * The activity has no field for the start/stop container, so this is the only reference unbind
   * can use to remove its listener.
   */
  private View viewMonitoringStartOrStop;

  public LongMonitorActivity_ViewBinding(LongMonitorActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LongMonitorActivity_ViewBinding(final LongMonitorActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is not in the source tree or the view has another
    // type; the quoted string only feeds that error message.
    target.ivStartOrStop = Utils.findRequiredViewAsType(source, R.id.iv_start_or_stop, "field 'ivStartOrStop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_data, "field 'llUploadData' and method 'onViewClicked'");
    target.llUploadData = Utils.castView(view, R.id.ll_upload_data, "field 'llUploadData'", LinearLayout.class);
    viewUploadData = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStartOrStop = Utils.findRequiredViewAsType(source, R.id.tv_start_or_stop, "field 'tvStartOrStop'", TextView.class);
    target.tvRemainMonitoringTimeD = Utils.findRequiredViewAsType(source, R.id.tv_remain_monitoring_time_d, "field 'tvRemainMonitoringTimeD'", OPPOSansTextView.class);
    target.tvRemainMonitoringTimeH = Utils.findRequiredViewAsType(source, R.id.tv_remain_monitoring_time_h, "field 'tvRemainMonitoringTimeH'", OPPOSansTextView.class);
    target.tvRemainMonitoringTimeM = Utils.findRequiredViewAsType(source, R.id.tv_remain_monitoring_time_m, "field 'tvRemainMonitoringTimeM'", OPPOSansTextView.class);
    target.tvRemainMonitoringTimeS = Utils.findRequiredViewAsType(source, R.id.tv_remain_monitoring_time_s, "field 'tvRemainMonitoringTimeS'", OPPOSansTextView.class);
    target.tvMonitoringTimeD = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_time_d, "field 'tvMonitoringTimeD'", OPPOSansTextView.class);
    target.tvMonitoringTimeH = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_time_h, "field 'tvMonitoringTimeH'", OPPOSansTextView.class);
    target.tvMonitoringTimeM = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_time_m, "field 'tvMonitoringTimeM'", OPPOSansTextView.class);
    target.tvMonitoringTimeS = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_time_s, "field 'tvMonitoringTimeS'", OPPOSansTextView.class);
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_monitoring_start_or_stop, "method 'onViewClicked'");
    viewMonitoringStartOrStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LongMonitorActivity target = this.target;
    // Clearing target first makes any later unbind call land on this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartOrStop = null;
    target.llUploadData = null;
    target.llDelete = null;
    target.tvStartOrStop = null;
    target.tvRemainMonitoringTimeD = null;
    target.tvRemainMonitoringTimeH = null;
    target.tvRemainMonitoringTimeM = null;
    target.tvRemainMonitoringTimeS = null;
    target.tvMonitoringTimeD = null;
    target.tvMonitoringTimeH = null;
    target.tvMonitoringTimeM = null;
    target.tvMonitoringTimeS = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    viewUploadData.setOnClickListener(null);
    viewUploadData = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewMonitoringStartOrStop.setOnClickListener(null);
    viewMonitoringStartOrStop = null;
  }
}
