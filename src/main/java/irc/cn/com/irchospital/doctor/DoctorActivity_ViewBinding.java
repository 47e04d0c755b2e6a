/*
 * Binds DoctorActivity's progressbar and vwDoctor fields to the progressbar and vw_doctor views,
 * and nulls them on unbind.
 */
package irc.cn.com.irchospital.doctor;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class DoctorActivity_ViewBinding implements Unbinder {
  private DoctorActivity target;

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target) {
    // Lookups start from the decor view, which holds the content set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // The vw_doctor view must be a WebView, or binding throws.
    target.vwDoctor = Utils.findRequiredViewAsType(source, R.id.vw_doctor, "field 'vwDoctor'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorActivity target = this.target;
    // Once target is null, unbind has already run and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.vwDoctor = null;
  }
}
