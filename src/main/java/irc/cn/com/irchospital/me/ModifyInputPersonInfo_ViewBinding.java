/*
 * Binds ModifyInputPersonInfo.tvHint to the TextView with id tv_hint, searching the given root
 * view or, by default, the window's decor view. findRequiredViewAsType fails if that view is
 * missing. unbind nulls both target and field, so a second unbind throws IllegalStateException.
 */
package irc.cn.com.irchospital.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ModifyInputPersonInfo_ViewBinding implements Unbinder {
  private ModifyInputPersonInfo target;

  public ModifyInputPersonInfo_ViewBinding(ModifyInputPersonInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyInputPersonInfo_ViewBinding(ModifyInputPersonInfo target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyInputPersonInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
  }
}
