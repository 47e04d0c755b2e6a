/*
 * Binds DoctorReportActivity's PDF view and download placeholder by resource id under a root view,
 * and clears both fields in unbind. The lookups throw when a view is missing or of the wrong type.
 * unbind throws if called a second time, because the first call sets target to null.
 */
package irc.cn.com.irchospital.record.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import irc.cn.com.irchospital.R;

public class DoctorReportActivity_ViewBinding implements Unbinder {
  private DoctorReportActivity target;

  public DoctorReportActivity_ViewBinding(DoctorReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorReportActivity_ViewBinding(DoctorReportActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.llDownLoadPdf = Utils.findRequiredViewAsType(source, R.id.ll_down_load_pdf, "field 'llDownLoadPdf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.llDownLoadPdf = null;
  }
}
