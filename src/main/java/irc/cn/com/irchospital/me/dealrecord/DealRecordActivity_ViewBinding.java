/*
 * Attaches the two views that DealRecordActivity marks with @BindView, looking each up by its id,
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when an id is absent or its view has a different type.
 */
package irc.cn.com.irchospital.me.dealrecord;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class DealRecordActivity_ViewBinding implements Unbinder {
  private DealRecordActivity target;

  public DealRecordActivity_ViewBinding(DealRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DealRecordActivity_ViewBinding(DealRecordActivity target, View source) {
    this.target = target;

    target.rvDealRecord = Utils.findRequiredViewAsType(source, R.id.rv_deal_record, "field 'rvDealRecord'", RecyclerView.class);
    target.srlDealRecord = Utils.findRequiredViewAsType(source, R.id.srl_deal_record, "field 'srlDealRecord'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DealRecordActivity target = this.target;
    // unbind may run only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDealRecord = null;
    target.srlDealRecord = null;
  }
}
