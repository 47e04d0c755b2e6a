/*
 * Connects a HomeConnectedFragment to its inflated layout. The constructor looks up five views
 * into the fragment's fields and gives the start button, the stop button and the lock image one
 * debounced click listener each, all forwarding to onViewClicked. The three clickable views are
 * also kept here, so that unbind can clear the fragment's fields and detach those listeners.
 */
package irc.cn.com.irchospital.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class HomeConnectedFragment_ViewBinding implements Unbinder {
  private HomeConnectedFragment target;

  private View btnStartView;
  private View btnStopView;
  private View lockView;

  public HomeConnectedFragment_ViewBinding(final HomeConnectedFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time, rather than at first use, if the layout lacks the id or the
    // view is of another type.
    target.tvCurrHr = Utils.findRequiredViewAsType(source, R.id.tv_curr_hr, "field 'tvCurrHr'", TextView.class);
    target.tvMeasureTime = Utils.findRequiredViewAsType(source, R.id.tv_measure_time, "field 'tvMeasureTime'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The lock image has no fragment field, so this binding's own reference is the only way unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.iv_lock, "method 'onViewClicked'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeConnectedFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrHr = null;
    target.tvMeasureTime = null;
    target.tvBattery = null;
    target.btnStart = null;
    target.btnStop = null;

    // Removing the listeners releases the anonymous classes' hold on the fragment, which they
    // captured as target.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
    lockView.setOnClickListener(null);
    lockView = null;
  }
}
