/*
 * Binds the fragment's record list and its refresh layout from the inflated view, and clears both
 * fields on unbind.
 */
package irc.cn.com.irchospital.record.longduration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class LongDurationRecordFragment_ViewBinding implements Unbinder {
  private LongDurationRecordFragment target;

  public LongDurationRecordFragment_ViewBinding(LongDurationRecordFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; the quoted field name appears in the error
    // raised if the view is missing or of the wrong type.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.srlRecord = Utils.findRequiredViewAsType(source, R.id.srl_record, "field 'srlRecord'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LongDurationRecordFragment target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;
    target.srlRecord = null;
  }
}
