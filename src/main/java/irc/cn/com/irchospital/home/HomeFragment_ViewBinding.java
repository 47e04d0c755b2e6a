/*
 * Connects a HomeFragment to its inflated layout in one pass. The constructor assigns eighteen
 * view fields and sets a debounced click listener on four views: the mode chooser, the rebound
 * text, the bind-or-connect button and the notice text. Each listener forwards the tapped view to
 * the fragment's onViewClicked. References to those four views are held here so that unbind can
 * later null every field it assigned and remove each listener. The binding is single use: once
 * unbound, it throws if unbound again.
 */
package irc.cn.com.irchospital.home;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.view.CurveView;
import irc.cn.com.irchospital.common.view.NoClickSeekBar;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only for unbind; three of the four also become fragment fields, but the notice text does
   * not.
   */
  private View rlChooseModeView;
  private View tvReboundView;
  private View btnBoundOrConnectView;
  private View tvNoticeInfoView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is missing or the view has a different
    // class, so the layout must match every type named here.
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_choose_mode, "field 'rlChooseMode' and method 'onViewClicked'");
    target.rlChooseMode = Utils.castView(view, R.id.rl_choose_mode, "field 'rlChooseMode'", RelativeLayout.class);
    rlChooseModeView = view;
    // All four clickable views share one handler, which receives the tapped view; its id is what
    // tells the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rebound, "field 'tvRebound' and method 'onViewClicked'");
    target.tvRebound = Utils.castView(view, R.id.tv_rebound, "field 'tvRebound'", TextView.class);
    tvReboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sbUnlock = Utils.findRequiredViewAsType(source, R.id.sb_unlock, "field 'sbUnlock'", NoClickSeekBar.class);
    target.llConnectedBlack = Utils.findRequiredViewAsType(source, R.id.ll_connected_black, "field 'llConnectedBlack'", RelativeLayout.class);
    target.tvChargeState = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tvChargeState'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    // The layout must declare rl_disconnected as a ScrollView and ll_connected as a
    // RelativeLayout, or the cast fails.
    target.rlDisconnected = Utils.findRequiredViewAsType(source, R.id.rl_disconnected, "field 'rlDisconnected'", ScrollView.class);
    target.llConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'llConnected'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bound_or_connect, "field 'btnBoundOrConnect' and method 'onViewClicked'");
    target.btnBoundOrConnect = Utils.castView(view, R.id.btn_bound_or_connect, "field 'btnBoundOrConnect'", Button.class);
    btnBoundOrConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Start and stop are bound as plain fields without click listeners, so this binding routes no
    // taps from them to onViewClicked.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", Button.class);
    target.ecg = Utils.findRequiredViewAsType(source, R.id.ecg, "field 'ecg'", CurveView.class);
    target.tvCurrHr = Utils.findRequiredViewAsType(source, R.id.tv_curr_hr, "field 'tvCurrHr'", TextView.class);
    target.tvMeasurePercent = Utils.findRequiredViewAsType(source, R.id.tv_measure_percent, "field 'tvMeasurePercent'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    // The notice text gets a listener but no field, so the fragment can react to it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_notice_info, "method 'onViewClicked'");
    tvNoticeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMode = null;
    target.rlChooseMode = null;
    target.tvRebound = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.sbUnlock = null;
    target.llConnectedBlack = null;
    target.tvChargeState = null;
    target.tvBattery = null;
    target.rlDisconnected = null;
    target.llConnected = null;
    target.btnBoundOrConnect = null;
    target.btnStart = null;
    target.btnStop = null;
    target.ecg = null;
    target.tvCurrHr = null;
    target.tvMeasurePercent = null;
    target.tvHour = null;

    // Detaching the listeners stops the views from keeping the anonymous handlers, and through
    // them the fragment, reachable after the view is torn down.
    rlChooseModeView.setOnClickListener(null);
    rlChooseModeView = null;
    tvReboundView.setOnClickListener(null);
    tvReboundView = null;
    btnBoundOrConnectView.setOnClickListener(null);
    btnBoundOrConnectView = null;
    tvNoticeInfoView.setOnClickListener(null);
    tvNoticeInfoView = null;
  }
}
