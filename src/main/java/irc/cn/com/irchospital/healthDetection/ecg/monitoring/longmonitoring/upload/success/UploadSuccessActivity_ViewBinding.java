/*
 * Attaches a debouncing click listener to the delete button that forwards taps to onViewClicked.
 * No fields are bound. unbind detaches the listener, and a second call throws
 * IllegalStateException.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.success;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class UploadSuccessActivity_ViewBinding implements Unbinder {
  private UploadSuccessActivity target;

  private View btnDeleteView;

  public UploadSuccessActivity_ViewBinding(UploadSuccessActivity target) {
    // Searches from the decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadSuccessActivity_ViewBinding(final UploadSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this ID.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UploadSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail on the check above.
    this.target = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
