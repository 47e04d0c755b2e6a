/*
 * Connects an EcgMonitoringActivity to its layout. The constructor finds each required view by
 * resource id, casts it to its widget type and stores it in an activity field. It also routes
 * clicks on the start/stop button and the lock icon to the activity's onViewClicked. The two
 * clickable views are also kept here so unbind can detach their listeners. Unbind clears every
 * bound field and may be called only once.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.view.CurveView;
import irc.cn.com.irchospital.common.view.NoClickSeekBar;

public class EcgMonitoringActivity_ViewBinding implements Unbinder {
    private EcgMonitoringActivity target;

    /**
     * Kept only so unbind can remove the click listeners. The lock icon has no matching field on
     * the activity.
     */
    private View btnStartStopView;
    private View ivLockView;

    public EcgMonitoringActivity_ViewBinding(EcgMonitoringActivity target) {
        // Searches the window's decor view, so ids are looked up across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public EcgMonitoringActivity_ViewBinding(final EcgMonitoringActivity target, View source) {
        this.target = target;

        target.tvMonitoringState =
                Utils.findRequiredViewAsType(source, R.id.tv_monitoring_state, "field 'tvMonitoringState'", TextView.class);
        target.tvCurrHr =
                Utils.findRequiredViewAsType(source, R.id.tv_curr_hr, "field 'tvCurrHr'", TextView.class);
        // The description names both the field and the method, so the error for a missing view
        // mentions both uses.
        View view =
                Utils.findRequiredView(source, R.id.btn_start_stop, "field 'btnStartStop' and method 'onViewClicked'");
        target.btnStartStop = Utils.castView(view, R.id.btn_start_stop, "field 'btnStartStop'", Button.class);
        btnStartStopView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps do
        // not call the handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both listeners call the same onViewClicked. The clicked view is passed on so the
                // handler can tell the button from the lock icon.
                target.onViewClicked(clicked);
            }
        });
        target.tvBatteryLevel =
                Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
        target.ecg = Utils.findRequiredViewAsType(source, R.id.ecg, "field 'ecg'", CurveView.class);
        target.sbUnlock =
                Utils.findRequiredViewAsType(source, R.id.sb_unlock, "field 'sbUnlock'", NoClickSeekBar.class);
        target.tvChargeState =
                Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tvChargeState'", TextView.class);
        target.llConnectedBlack =
                Utils.findRequiredViewAsType(source, R.id.ll_connected_black, "field 'llConnectedBlack'", RelativeLayout.class);
        target.clBottomSection =
                Utils.findRequiredViewAsType(source, R.id.cl_bottom_section, "field 'clBottomSection'", ConstraintLayout.class);
        target.flEcg = Utils.findRequiredViewAsType(source, R.id.fl_ecg, "field 'flEcg'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llHr = Utils.findRequiredViewAsType(source, R.id.ll_hr, "field 'llHr'", LinearLayout.class);
        target.tvConnectDevice =
                Utils.findRequiredViewAsType(source, R.id.tv_connect_device, "field 'tvConnectDevice'", TextView.class);
        target.tvMonitoringTime =
                Utils.findRequiredViewAsType(source, R.id.tv_monitoring_time, "field 'tvMonitoringTime'", TextView.class);
        // The lock icon is looked up only to attach its click handler. Only this object keeps a
        // reference to it.
        view =
                Utils.findRequiredView(source, R.id.iv_lock, "method 'onViewClicked'");
        ivLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        EcgMonitoringActivity target = this.target;
        // Target is nulled on the first call, so a second unbind throws instead of working on
        // cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMonitoringState = null;
        target.tvCurrHr = null;
        target.btnStartStop = null;
        target.tvBatteryLevel = null;
        target.ecg = null;
        target.sbUnlock = null;
        target.tvChargeState = null;
        target.llConnectedBlack = null;
        target.clBottomSection = null;
        target.flEcg = null;
        target.toolbar = null;
        target.llHr = null;
        target.tvConnectDevice = null;
        target.tvMonitoringTime = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture the activity.
        btnStartStopView.setOnClickListener(null);
        btnStartStopView = null;
        ivLockView.setOnClickListener(null);
        ivLockView = null;
    }
}
