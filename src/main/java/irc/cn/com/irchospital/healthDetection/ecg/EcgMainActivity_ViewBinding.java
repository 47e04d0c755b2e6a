/*
 * Wires the ECG screen's views into fields of the activity and routes clicks from five views to
 * its single onViewClicked(View) handler, which receives the clicked view. The one-argument
 * constructor binds against the activity's window decor view, so it must run after the content
 * view is set. Views that carry a listener are also kept in fields of this binder so that unbind
 * can detach their listeners. Unbind then nulls both the activity's fields and those references.
 */
package irc.cn.com.irchospital.healthDetection.ecg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.view.CurveView;

public class EcgMainActivity_ViewBinding implements Unbinder {
  private EcgMainActivity target;

  private View btnStartStopView;
  private View llLongDurationMonitoringView;
  private View llEcgMonitoringView;
  private View llQtcView;
  private View rlConnetOrHrView;

  public EcgMainActivity_ViewBinding(EcgMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcgMainActivity_ViewBinding(final EcgMainActivity target, View source) {
    this.target = target;

    target.ivLongDurationMonitoring = Utils.findRequiredViewAsType(source, R.id.iv_long_duration_monitoring, "field 'ivLongDurationMonitoring'", ImageView.class);
    target.ivEcgMonitoring = Utils.findRequiredViewAsType(source, R.id.iv_ecg_monitoring, "field 'ivEcgMonitoring'", ImageView.class);
    target.ivQtc = Utils.findRequiredViewAsType(source, R.id.iv_qtc, "field 'ivQtc'", ImageView.class);
    // The local view is reused for each lookup that also needs a listener; each result is saved to
    // its own field before the next lookup overwrites it.
    View view;
    // The description string only feeds the exception message thrown when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop' and method 'onViewClicked'");
    // castView checks that the found view is a Button and throws, with the same field name in the
    // message, if it is not.
    target.btnStartStop = Utils.castView(view, R.id.btn_start_stop, "field 'btnStartStop'", Button.class);
    btnStartStopView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled and a
    // posted re-enable has run, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ecg = Utils.findRequiredViewAsType(source, R.id.ecg, "field 'ecg'", CurveView.class);
    target.tvMonitoringState = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_state, "field 'tvMonitoringState'", TextView.class);
    target.llHr = Utils.findRequiredViewAsType(source, R.id.ll_hr, "field 'llHr'", LinearLayout.class);
    target.tvConnectDevice = Utils.findRequiredViewAsType(source, R.id.tv_connect_device, "field 'tvConnectDevice'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
    target.tvCurrHr = Utils.findRequiredViewAsType(source, R.id.tv_curr_hr, "field 'tvCurrHr'", TextView.class);
    // These four views have no field in the activity, so only the binder keeps a reference to
    // them, which unbind needs to clear the listener.
    view = Utils.findRequiredView(source, R.id.ll_long_duration_monitoring, "method 'onViewClicked'");
    llLongDurationMonitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ecg_monitoring, "method 'onViewClicked'");
    llEcgMonitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qtc, "method 'onViewClicked'");
    llQtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_connet_or_hr, "method 'onViewClicked'");
    rlConnetOrHrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EcgMainActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLongDurationMonitoring = null;
    target.ivEcgMonitoring = null;
    target.ivQtc = null;
    target.btnStartStop = null;
    target.ecg = null;
    target.tvMonitoringState = null;
    target.llHr = null;
    target.tvConnectDevice = null;
    target.tvBatteryLevel = null;
    target.tvCurrHr = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive the binding do not keep it reachable.
    btnStartStopView.setOnClickListener(null);
    btnStartStopView = null;
    llLongDurationMonitoringView.setOnClickListener(null);
    llLongDurationMonitoringView = null;
    llEcgMonitoringView.setOnClickListener(null);
    llEcgMonitoringView = null;
    llQtcView.setOnClickListener(null);
    llQtcView = null;
    rlConnetOrHrView.setOnClickListener(null);
    rlConnetOrHrView = null;
  }
}
