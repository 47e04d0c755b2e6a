/*
 * Binds FillInfoActivity's four text fields to views by id, and sends clicks on the duration row
 * and the start button to its onViewClicked. It keeps both clickable views so unbind can remove
 * their listeners. unbind clears the activity fields and listeners once; a second call throws.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.fillinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class FillInfoActivity_ViewBinding implements Unbinder {
  private FillInfoActivity target;

  private View viewChooseDuration;

  private View viewStart;

  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    // Searches from the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public FillInfoActivity_ViewBinding(final FillInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvMonitoringDuration = Utils.findRequiredViewAsType(source, R.id.tv_monitoring_duration, "field 'tvMonitoringDuration'", TextView.class);
    // The activity has no field for either clickable view; these binding fields are the only
    // references unbind uses.
    view = Utils.findRequiredView(source, R.id.ll_choose_duration, "method 'onViewClicked'");
    viewChooseDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FillInfoActivity target = this.target;
    // target is cleared before anything else, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvMonitoringDuration = null;

    viewChooseDuration.setOnClickListener(null);
    viewChooseDuration = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
