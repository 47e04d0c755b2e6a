/*
 * Looks up the fragment's two views by id and assigns them when constructed. Unbind clears them
 * and detaches the binding, after which a second unbind fails.
 */
package irc.cn.com.irchospital.record.usb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class USBRecordFragment_ViewBinding implements Unbinder {
  private USBRecordFragment target;

  public USBRecordFragment_ViewBinding(USBRecordFragment target, View source) {
    this.target = target;

    target.rvUsbRecord = Utils.findRequiredViewAsType(source, R.id.rv_usb_record, "field 'rvUsbRecord'", RecyclerView.class);
    target.srfUsbRecord = Utils.findRequiredViewAsType(source, R.id.srf_usb_record, "field 'srfUsbRecord'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    USBRecordFragment target = this.target;
    // Guards against a double unbind; the target is nulled first so later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so callbacks that run later must not use
    // them.
    target.rvUsbRecord = null;
    target.srfUsbRecord = null;
  }
}
