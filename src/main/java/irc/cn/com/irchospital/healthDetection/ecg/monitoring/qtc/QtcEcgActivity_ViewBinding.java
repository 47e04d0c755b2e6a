/*
 * Binds the views of a QtcEcgActivity layout into the activity's fields by resource id, and sends
 * clicks on three containers (ready, motion, rest) to the activity's onViewClicked through
 * debouncing listeners. The constructor runs once, after the layout is set, and unbind runs once
 * to undo it: unbind nulls every bound field and detaches the three listeners. The class keeps its
 * own references to the clickable containers, which unbind uses after the activity's fields are
 * already cleared.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.view.CurveView;

public class QtcEcgActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private QtcEcgActivity target;

    /**
     * These hold the three clickable containers so unbind can still detach their listeners after
     * the activity's own fields are nulled.
     */
    private View clReadyView;
    private View clMotionView;
    private View clRestView;

    @UiThread
    public QtcEcgActivity_ViewBinding(final QtcEcgActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QtcEcgActivity_ViewBinding(final QtcEcgActivity target, View source) {
        this.target = target;
        // Each findRequired call throws IllegalStateException naming the field when the id is
        // missing from the layout, and the typed variants also throw when the view is of another
        // class, so a layout mismatch fails here rather than later as a null or bad cast.
        target.ivReady = Utils.findRequiredViewAsType(source, R.id.iv_ready, "field 'ivReady'", ImageView.class);
        // The description names both the field and the method because this one view serves the
        // clReady field and the click binding.
        View view = Utils.findRequiredView(source, R.id.cl_ready, "field 'clReady' and method 'onViewClicked'");
        target.clReady = Utils.castView(view, R.id.cl_ready, "field 'clReady'", ConstraintLayout.class);
        clReadyView = view;
        // DebouncingOnClickListener blocks further clicks on any debounced view until the main
        // thread runs a posted re-enable, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three containers share onViewClicked, which gets the clicked view and so has
                // to tell them apart by its id.
                target.onViewClicked(clickedView);
            }
        });
        target.ivMotion = Utils.findRequiredViewAsType(source, R.id.iv_motion, "field 'ivMotion'", ImageView.class);
        // The local view is reused for each container; its value is stored in the matching field
        // before being overwritten.
        view = Utils.findRequiredView(source, R.id.cl_motion, "field 'clMotion' and method 'onViewClicked'");
        target.clMotion = Utils.castView(view, R.id.cl_motion, "field 'clMotion'", ConstraintLayout.class);
        clMotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivRest = Utils.findRequiredViewAsType(source, R.id.iv_rest, "field 'ivRest'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cl_rest, "field 'clRest' and method 'onViewClicked'");
        target.clRest = Utils.castView(view, R.id.cl_rest, "field 'clRest'", ConstraintLayout.class);
        clRestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlMeasure = Utils.findRequiredViewAsType(source, R.id.rl_measure, "field 'rlMeasure'", RelativeLayout.class);
        target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_time_hint, "field 'tvTimeHint'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivReadyState = Utils.findRequiredViewAsType(source, R.id.iv_ready_state, "field 'ivReadyState'", ImageView.class);
        target.tvReadyState = Utils.findRequiredViewAsType(source, R.id.tv_ready_state, "field 'tvReadyState'", TextView.class);
        target.ivMotionState = Utils.findRequiredViewAsType(source, R.id.iv_motion_state, "field 'ivMotionState'", ImageView.class);
        target.tvMotionState = Utils.findRequiredViewAsType(source, R.id.tv_motion_state, "field 'tvMotionState'", TextView.class);
        target.ivRestState = Utils.findRequiredViewAsType(source, R.id.iv_rest_state, "field 'ivRestState'", ImageView.class);
        target.tvRestState = Utils.findRequiredViewAsType(source, R.id.tv_rest_state, "field 'tvRestState'", TextView.class);
        target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
        // ecg must be a CurveView in the layout; any other class makes the typed lookup throw.
        target.ecg = Utils.findRequiredViewAsType(source, R.id.ecg, "field 'ecg'", CurveView.class);
        target.tvQtcState = Utils.findRequiredViewAsType(source, R.id.tv_qtc_state, "field 'tvQtcState'", TextView.class);
    }

    /**
     * CallSuper requires a subclass that overrides unbind to call this version so these fields are
     * still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        QtcEcgActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the layout; code in the
        // activity that touches these fields after unbind sees null.
        target.ivReady = null;
        target.clReady = null;
        target.ivMotion = null;
        target.clMotion = null;
        target.ivRest = null;
        target.clRest = null;
        target.rlMeasure = null;
        target.tvTimeHint = null;
        target.tvHint = null;
        target.llHint = null;
        target.tvTime = null;
        target.ivReadyState = null;
        target.tvReadyState = null;
        target.ivMotionState = null;
        target.tvMotionState = null;
        target.ivRestState = null;
        target.tvRestState = null;
        target.tvBatteryLevel = null;
        target.ecg = null;
        target.tvQtcState = null;

        // Listeners are removed before the stored views are cleared, so the containers stop
        // holding listeners that reference the activity.
        clReadyView.setOnClickListener(null);
        clReadyView = null;
        clMotionView.setOnClickListener(null);
        clMotionView = null;
        clRestView.setOnClickListener(null);
        clRestView = null;
    }
}
