/*
 * Binds QtcFragment to its inflated layout: the constructor looks up each view by id, stores it in
 * the fragment's field, and puts click listeners on the three stage containers that forward to
 * onViewClicked. unbind reverses this once, nulling every field and detaching the listeners;
 * ButterKnife.bind returns this object as the fragment's Unbinder, which onDestroyView calls.
 */
package irc.cn.com.irchospital.home.qtc;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class QtcFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private QtcFragment target;

  /**
   * Kept only so unbind can detach the click listeners the constructor attached.
   */
  private View readyClickView;
  private View motionClickView;
  private View restClickView;

  public QtcFragment_ViewBinding(final QtcFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout mismatch surfaces at bind time.
    target.ivReady = Utils.findRequiredViewAsType(source, R.id.iv_ready, "field 'ivReady'", ImageView.class);
    View view;
    // Each container is looked up once and used both for its field and for the click listener.
    view = Utils.findRequiredView(source, R.id.cl_ready, "field 'clReady' and method 'onViewClicked'");
    target.clReady = Utils.castView(view, R.id.cl_ready, "field 'clReady'", ConstraintLayout.class);
    readyClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMotion = Utils.findRequiredViewAsType(source, R.id.iv_motion, "field 'ivMotion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_motion, "field 'clMotion' and method 'onViewClicked'");
    target.clMotion = Utils.castView(view, R.id.cl_motion, "field 'clMotion'", ConstraintLayout.class);
    motionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRest = Utils.findRequiredViewAsType(source, R.id.iv_rest, "field 'ivRest'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_rest, "field 'clRest' and method 'onViewClicked'");
    target.clRest = Utils.castView(view, R.id.cl_rest, "field 'clRest'", ConstraintLayout.class);
    restClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
  }

  @Override
  public void unbind() {
    QtcFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed so these views no longer hold a reference to the fragment.
    readyClickView.setOnClickListener(null);
    readyClickView = null;
    motionClickView.setOnClickListener(null);
    motionClickView = null;
    restClickView.setOnClickListener(null);
    restClickView = null;
  }
}
