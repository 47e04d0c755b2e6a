/*
 * Butter Knife binding for the tag screen. It finds the title text view and the tag grid by id
 * under the given root, which is the window's decor view by default, and stores them in the
 * activity's fields. unbind clears those fields and throws IllegalStateException if called a
 * second time.
 */
package irc.cn.com.irchospital.me.personinfo.tag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class MultiChooseTagActivity_ViewBinding implements Unbinder {
  private MultiChooseTagActivity target;

  public MultiChooseTagActivity_ViewBinding(MultiChooseTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiChooseTagActivity_ViewBinding(MultiChooseTagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // message names the field.
    target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'tvTagTitle'", TextView.class);
    target.rvMultiChooseTag = Utils.findRequiredViewAsType(source, R.id.rv_multi_chooseTag, "field 'rvMultiChooseTag'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiChooseTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagTitle = null;
    target.rvMultiChooseTag = null;
  }
}
