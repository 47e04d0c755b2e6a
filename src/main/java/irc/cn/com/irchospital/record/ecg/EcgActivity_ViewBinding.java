/*
 * Binds EcgActivity's annotated view fields by looking up their ids in a source view, and unbind
 * nulls them again. The one-argument constructor uses the window's decor view as the source. Each
 * lookup is a required lookup that also checks the view's type.
 */
package irc.cn.com.irchospital.record.ecg;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class EcgActivity_ViewBinding implements Unbinder {
  private EcgActivity target;

  public EcgActivity_ViewBinding(EcgActivity target) {
    // Uses the whole window as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public EcgActivity_ViewBinding(EcgActivity target, View source) {
    this.target = target;

    target.rvEcg = Utils.findRequiredViewAsType(source, R.id.rv_ecg, "field 'rvEcg'", RecyclerView.class);
    target.tvHr = Utils.findRequiredViewAsType(source, R.id.tv_hr, "field 'tvHr'", TextView.class);
    target.sbEcg = Utils.findRequiredViewAsType(source, R.id.sb_ecg, "field 'sbEcg'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.clNvs = Utils.findRequiredViewAsType(source, R.id.cl_nvs, "field 'clNvs'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EcgActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEcg = null;
    target.tvHr = null;
    target.sbEcg = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.clNvs = null;
  }
}
