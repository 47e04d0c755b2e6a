/*
 * Binds AutoReportActivity's view fields to views found in a layout and wires up click handling,
 * then undoes both in unbind. The constructor looks up each field by resource id under a root view
 * and assigns it directly into the activity, so those fields are usable only from construction
 * until unbind. Two views, the bottom button and the full-screen ECG icon, also get click
 * listeners that forward to the activity's single onViewClicked. This class keeps references to
 * those two views only so unbind can detach their listeners. unbind may run once; a second call
 * throws.
 */
package irc.cn.com.irchospital.record.report;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.scrollView.MyScrollView;

public class AutoReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private AutoReportActivity target;

  /**
   * Bottom button, kept only so unbind can remove its click listener.
   */
  private View view7f0900ab;

  /**
   * Full-screen ECG icon, kept for the same listener removal in unbind.
   */
  private View view7f09023f;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content view can
   * be found; the content view must already be set, or the lookups below fail.
   */
  public AutoReportActivity_ViewBinding(AutoReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoReportActivity_ViewBinding(final AutoReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // stated class; the quoted field text only labels that error message.
    target.rvEcg = Utils.findRequiredViewAsType(source, R.id.rv_ecg, "field 'rvEcg'", RecyclerView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    target.tvAf = Utils.findRequiredViewAsType(source, R.id.tv_af, "field 'tvAf'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_avg_hr, "field 'tvAvgHr'", TextView.class);
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.tv_max_hr, "field 'tvMaxHr'", TextView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.tv_min_hr, "field 'tvMinHr'", TextView.class);
    target.tvAnalysisOfConclusion = Utils.findRequiredViewAsType(source, R.id.tv_analysis_of_conclusion, "field 'tvAnalysisOfConclusion'", TextView.class);
    target.tvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvBottomHint'", TextView.class);
    // This view is looked up once and used three ways: cast into the field, stored for unbind, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onViewClicked'");
    target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", Button.class);
    view7f0900ab = view;
    // The debouncing listener filters taps that follow one another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same onViewClicked, so the activity must tell the two views
        // apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.ivWarming = Utils.findRequiredViewAsType(source, R.id.iv_warming, "field 'ivWarming'", ImageView.class);
    target.tvWarmingHint = Utils.findRequiredViewAsType(source, R.id.tv_warming_hint, "field 'tvWarmingHint'", TextView.class);
    target.nsvAutoReport = Utils.findRequiredViewAsType(source, R.id.nsv_auto_report, "field 'nsvAutoReport'", MyScrollView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_full_screen_ecg, "field 'ivFullScreenEcg' and method 'onViewClicked'");
    target.ivFullScreenEcg = Utils.castView(view, R.id.iv_full_screen_ecg, "field 'ivFullScreenEcg'", ImageView.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlEcg = Utils.findRequiredViewAsType(source, R.id.rl_ecg, "field 'rlEcg'", RelativeLayout.class);
    target.tvVTitle = Utils.findRequiredViewAsType(source, R.id.tv_v_title, "field 'tvVTitle'", TextView.class);
    target.llV = Utils.findRequiredViewAsType(source, R.id.ll_v, "field 'llV'", LinearLayout.class);
    target.tvAfTitle = Utils.findRequiredViewAsType(source, R.id.tv_af_title, "field 'tvAfTitle'", TextView.class);
    target.llAf = Utils.findRequiredViewAsType(source, R.id.ll_af, "field 'llAf'", LinearLayout.class);
    target.tvSTitle = Utils.findRequiredViewAsType(source, R.id.tv_s_title, "field 'tvSTitle'", TextView.class);
    target.llS = Utils.findRequiredViewAsType(source, R.id.ll_s, "field 'llS'", LinearLayout.class);
    target.llHrSection = Utils.findRequiredViewAsType(source, R.id.ll_hr_section, "field 'llHrSection'", LinearLayout.class);
    target.ivAvgHr = Utils.findRequiredViewAsType(source, R.id.iv_avg_hr, "field 'ivAvgHr'", ImageView.class);
    target.tvAvgHrDesc = Utils.findRequiredViewAsType(source, R.id.tv_avg_hr_desc, "field 'tvAvgHrDesc'", TextView.class);
    target.clAvgHr = Utils.findRequiredViewAsType(source, R.id.cl_avg_hr, "field 'clAvgHr'", ConstraintLayout.class);
    target.ivMaxHr = Utils.findRequiredViewAsType(source, R.id.iv_max_hr, "field 'ivMaxHr'", ImageView.class);
    target.tvMaxHrDesc = Utils.findRequiredViewAsType(source, R.id.tv_max_hr_desc, "field 'tvMaxHrDesc'", TextView.class);
    target.clMaxHr = Utils.findRequiredViewAsType(source, R.id.cl_max_hr, "field 'clMaxHr'", ConstraintLayout.class);
    target.ivMinHr = Utils.findRequiredViewAsType(source, R.id.iv_min_hr, "field 'ivMinHr'", ImageView.class);
    target.tvMinHrDesc = Utils.findRequiredViewAsType(source, R.id.tv_min_hr_desc, "field 'tvMinHrDesc'", TextView.class);
    target.clMinHr = Utils.findRequiredViewAsType(source, R.id.cl_min_hr, "field 'clMinHr'", ConstraintLayout.class);
    target.rlBottomMenu = Utils.findRequiredViewAsType(source, R.id.rl_bottom_menu, "field 'rlBottomMenu'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Clears the target's fields so the activity holds no views after unbind, then detaches the two
   * listeners, whose anonymous classes capture the activity.
   */
  @Override
  public void unbind() {
    AutoReportActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails at
    // once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEcg = null;
    target.tvDuration = null;
    target.tvStartTime = null;
    target.tvV = null;
    target.tvAf = null;
    target.tvS = null;
    target.tvAvgHr = null;
    target.tvMaxHr = null;
    target.tvMinHr = null;
    target.tvAnalysisOfConclusion = null;
    target.tvBottomHint = null;
    target.btnBottom = null;
    target.ivWarming = null;
    target.tvWarmingHint = null;
    target.nsvAutoReport = null;
    target.llEmpty = null;
    target.ivFullScreenEcg = null;
    target.rlEcg = null;
    target.tvVTitle = null;
    target.llV = null;
    target.tvAfTitle = null;
    target.llAf = null;
    target.tvSTitle = null;
    target.llS = null;
    target.llHrSection = null;
    target.ivAvgHr = null;
    target.tvAvgHrDesc = null;
    target.clAvgHr = null;
    target.ivMaxHr = null;
    target.tvMaxHrDesc = null;
    target.clMaxHr = null;
    target.ivMinHr = null;
    target.tvMinHrDesc = null;
    target.clMinHr = null;
    target.rlBottomMenu = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references to the captured activity; without this,
    // the views could still call onViewClicked on an activity whose fields are cleared.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
