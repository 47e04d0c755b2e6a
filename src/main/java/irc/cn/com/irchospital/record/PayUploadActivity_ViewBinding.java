/*
 * Connects PayUploadActivity's annotated fields to the views with matching ids under a root view,
 * and sends clicks on the pay button to onViewClicked. unbind undoes both steps. After it runs,
 * the activity's view fields are null and the click listener is gone.
 */
package irc.cn.com.irchospital.record;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class PayUploadActivity_ViewBinding implements Unbinder {
  private PayUploadActivity target;

  private View btnStartPayView;

  @UiThread
  public PayUploadActivity_ViewBinding(PayUploadActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayUploadActivity_ViewBinding(final PayUploadActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so layout and field must match.
    target.tvRemainTimes = Utils.findRequiredViewAsType(source, R.id.tv_remain_times, "field 'tvRemainTimes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start_pay, "field 'btnStartPay' and method 'onViewClicked'");
    target.btnStartPay = Utils.castView(view, R.id.btn_start_pay, "field 'btnStartPay'", Button.class);
    // Keeps the button so unbind can detach its listener after target is cleared.
    btnStartPayView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayUploadActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainTimes = null;
    target.btnStartPay = null;
    target.tvNoData = null;

    btnStartPayView.setOnClickListener(null);
    btnStartPayView = null;
  }
}
