/*
 * Assigns the picker list, the picker panel and the schedule list of MenzhenTimeActivity to its
 * fields by view id, looking each up under a root view, and sets them back to null on unbind.
 */
package irc.cn.com.irchospital.community.doctor.menzhen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class MenzhenTimeActivity_ViewBinding implements Unbinder {
  private MenzhenTimeActivity target;

  public MenzhenTimeActivity_ViewBinding(MenzhenTimeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MenzhenTimeActivity_ViewBinding(MenzhenTimeActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view has another type.
    target.rvChoooseWorkPlace = Utils.findRequiredViewAsType(source, R.id.rv_chooose_work_place, "field 'rvChoooseWorkPlace'", RecyclerView.class);
    target.llChooseWorkPlace = Utils.findRequiredViewAsType(source, R.id.ll_choose_work_place, "field 'llChooseWorkPlace'", LinearLayout.class);
    target.rvMenzhenTime = Utils.findRequiredViewAsType(source, R.id.rv_menzhen_time, "field 'rvMenzhenTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenzhenTimeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoooseWorkPlace = null;
    target.llChooseWorkPlace = null;
    target.rvMenzhenTime = null;
  }
}
