/*
 * Looks up the activity's contact RecyclerView by id into its rvContact field, and unbind() clears
 * that field again. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set, or R.id.rv_contact is not found.
 */
package irc.cn.com.irchospital.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds ContactActivity's views by hand (no annotation processor runs). */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind() fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContact = null;
  }
}
