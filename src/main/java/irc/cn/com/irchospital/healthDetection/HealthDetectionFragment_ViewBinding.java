/*
 * Binds a RecyclerView and a SmartRefreshLayout from the given root view into the fragment's
 * fields by id, and clears those fields again on unbind. The layout must already be inflated when
 * the constructor runs, and unbind may run only once.
 */
package irc.cn.com.irchospital.healthDetection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class HealthDetectionFragment_ViewBinding implements Unbinder {
  private HealthDetectionFragment target;

  public HealthDetectionFragment_ViewBinding(HealthDetectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field from the string in its message.
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    target.srfShop = Utils.findRequiredViewAsType(source, R.id.srf_shop, "field 'srfShop'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthDetectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShop = null;
    target.srfShop = null;
  }
}
