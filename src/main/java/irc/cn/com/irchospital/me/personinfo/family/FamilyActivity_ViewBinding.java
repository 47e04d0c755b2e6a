/*
 * Binds FamilyActivity's two text fields and two switches to their views by id. It also routes
 * clicks on the confirm button to onViewClicked, and unbind undoes all of this. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set.
 */
package irc.cn.com.irchospital.me.personinfo.family;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  private View btnOkView;

  public FamilyActivity_ViewBinding(FamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted name
    // identifies the field in the error.
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.scMsgAlert = Utils.findRequiredViewAsType(source, R.id.sc_msg_alert, "field 'scMsgAlert'", SwitchCompat.class);
    target.scPhoneAlert = Utils.findRequiredViewAsType(source, R.id.sc_phone_alert, "field 'scPhoneAlert'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    // The debouncing listener ignores repeat clicks that arrive close together, which limits
    // duplicate save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etContactName = null;
    target.etContactPhone = null;
    target.scMsgAlert = null;
    target.scPhoneAlert = null;

    // The listener is removed so the button no longer calls into the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
