/*
 * Binds the two view fields of ServiceOrderActivity for ButterKnife and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the lookup root. findRequiredViewAsType
 * fails when an id is missing or has the wrong type. unbind nulls the stored target first, so a
 * second call throws.
 */
package irc.cn.com.irchospital.me.order.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class ServiceOrderActivity_ViewBinding implements Unbinder {
  private ServiceOrderActivity target;

  public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target, View source) {
    this.target = target;

    target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'rvMyOrder'", RecyclerView.class);
    target.srlMyOrder = Utils.findRequiredViewAsType(source, R.id.srl_my_order, "field 'srlMyOrder'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyOrder = null;
    target.srlMyOrder = null;
  }
}
