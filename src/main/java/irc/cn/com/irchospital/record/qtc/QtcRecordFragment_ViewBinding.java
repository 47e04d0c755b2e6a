/*
 * Connects QtcRecordFragment's list and refresh-layout fields to the views with matching ids in
 * the given layout, and sets them back to null on unbind.
 */
package irc.cn.com.irchospital.record.qtc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class QtcRecordFragment_ViewBinding implements Unbinder {
  private QtcRecordFragment target;

  public QtcRecordFragment_ViewBinding(QtcRecordFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with the field named in the
    // message.
    target.rvQtcRecord = Utils.findRequiredViewAsType(source, R.id.rv_qtc_record, "field 'rvQtcRecord'", RecyclerView.class);
    target.sflQtcRecord = Utils.findRequiredViewAsType(source, R.id.srf_qtc_record, "field 'sflQtcRecord'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QtcRecordFragment target = this.target;
    // unbind works only once, because target is set to null; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQtcRecord = null;
    target.sflQtcRecord = null;
  }
}
