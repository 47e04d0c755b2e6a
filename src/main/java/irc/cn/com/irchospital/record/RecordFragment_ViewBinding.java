/*
 * Looks up RecordFragment's tab layout and pager under the fragment's inflated view and assigns
 * them to its fields. unbind nulls the fields again and throws if it is called a second time. It
 * has no one-argument constructor, so callers must pass the root view.
 */
package irc.cn.com.irchospital.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.MyViewPager;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has a different type.
    target.tabRecord = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'tabRecord'", TabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecord = null;
    target.vpRecord = null;
  }
}
