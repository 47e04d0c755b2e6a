/*
 * Binds the list activity's RecyclerView and SmartRefreshLayout fields to their views by id, and
 * sets them back to null on unbind.
 */
package irc.cn.com.irchospital.me.wearingguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class WearingGuideActivity_ViewBinding implements Unbinder {
  private WearingGuideActivity target;

  public WearingGuideActivity_ViewBinding(WearingGuideActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WearingGuideActivity_ViewBinding(WearingGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.rvWearingGuide = Utils.findRequiredViewAsType(source, R.id.rv_wearing_guide, "field 'rvWearingGuide'", RecyclerView.class);
    target.srlWearingGuid = Utils.findRequiredViewAsType(source, R.id.srl_wearing_guid, "field 'srlWearingGuid'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WearingGuideActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWearingGuide = null;
    target.srlWearingGuid = null;
  }
}
