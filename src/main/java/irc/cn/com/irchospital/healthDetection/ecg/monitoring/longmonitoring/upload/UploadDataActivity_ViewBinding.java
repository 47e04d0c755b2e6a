/*
 * Binds the views of UploadDataActivity through ButterKnife. The constructor looks up each id in
 * the given root view, which is the window's decor view by default, and assigns it to the matching
 * package-visible field. Utils throws if a view is missing or has the wrong type. unbind nulls
 * every field and drops the target, so a second call fails.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.progressbar.CustomCircleProgressBar;

public class UploadDataActivity_ViewBinding implements Unbinder {
  private UploadDataActivity target;

  @UiThread
  public UploadDataActivity_ViewBinding(UploadDataActivity target) {
    // Uses the whole window as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDataActivity_ViewBinding(UploadDataActivity target, View source) {
    this.target = target;

    target.llUsbUnconnected = Utils.findRequiredViewAsType(source, R.id.ll_usb_unconnected, "field 'llUsbUnconnected'", LinearLayout.class);
    target.tvUploadState = Utils.findRequiredViewAsType(source, R.id.tv_upload_state, "field 'tvUploadState'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CustomCircleProgressBar.class);
    target.tvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tvUploadSpeed'", TextView.class);
    target.llUsbConnected = Utils.findRequiredViewAsType(source, R.id.ll_usb_connected, "field 'llUsbConnected'", LinearLayout.class);
    target.vToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'vToolbarLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDataActivity target = this.target;
    // Clearing target first makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUsbUnconnected = null;
    target.tvUploadState = null;
    target.progressBar = null;
    target.tvUploadSpeed = null;
    target.llUsbConnected = null;
    target.vToolbarLine = null;
  }
}
