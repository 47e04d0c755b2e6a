/*
 * Binds CommonRecordActivity's rvRecord and srlRecord fields to the views with ids rv_record and
 * srl_record, and unbind clears them again. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package irc.cn.com.irchospital.common.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class CommonRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value marks the bindings as cleared.
   */
  private CommonRecordActivity target;

  @UiThread
  public CommonRecordActivity_ViewBinding(CommonRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonRecordActivity_ViewBinding(CommonRecordActivity target, View source) {
    this.target = target;

    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.srlRecord = Utils.findRequiredViewAsType(source, R.id.srl_record, "field 'srlRecord'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRecordActivity target = this.target;
    // A second unbind fails immediately instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to the views after unbinding.
    target.rvRecord = null;
    target.srlRecord = null;
  }
}
