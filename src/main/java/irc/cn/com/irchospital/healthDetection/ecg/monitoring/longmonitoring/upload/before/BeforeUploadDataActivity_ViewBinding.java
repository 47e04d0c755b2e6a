/*
 * Binds the activity's button, remaining-count text and image list to its fields by view ID. It
 * also attaches a debouncing click listener that forwards button taps to onViewClicked. unbind
 * clears those fields and the listener, and calling it a second time throws IllegalStateException.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.before;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class BeforeUploadDataActivity_ViewBinding implements Unbinder {
  private BeforeUploadDataActivity target;

  private View btnBuyOrReportView;

  /**
   * Uses the window's decor view as the search root, so it only finds the views after
   * setContentView has run.
   */
  public BeforeUploadDataActivity_ViewBinding(BeforeUploadDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BeforeUploadDataActivity_ViewBinding(final BeforeUploadDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_buy_or_report, "field 'btnBuyOrReport' and method 'onViewClicked'");
    target.btnBuyOrReport = Utils.castView(view, R.id.btn_buy_or_report, "field 'btnBuyOrReport'", Button.class);
    // Kept so unbind can detach the click listener later.
    btnBuyOrReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRemainTimes = Utils.findRequiredViewAsType(source, R.id.tv_remain_times, "field 'tvRemainTimes'", TextView.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BeforeUploadDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.btnBuyOrReport = null;
    target.tvRemainTimes = null;
    target.rvImgs = null;

    btnBuyOrReportView.setOnClickListener(null);
    btnBuyOrReportView = null;
  }
}
