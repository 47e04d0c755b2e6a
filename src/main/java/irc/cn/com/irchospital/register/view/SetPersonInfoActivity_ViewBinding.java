/*
 * Wires a SetPersonInfoActivity to its layout. Three text views that double as click targets
 * (birthday, height, weight), two edit texts, and a sex radio group with its two buttons are
 * assigned to the activity's fields. The three clickable views forward clicks, with the clicked
 * view, to onViewClicked. Lookups are required, so binding must follow setContentView, and unbind
 * clears all eight fields and the three listeners and may run only once.
 */
package irc.cn.com.irchospital.register.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds SetPersonInfoActivity's views and clicks by hand (no annotation processor runs). */
public class SetPersonInfoActivity_ViewBinding implements Unbinder {
  private SetPersonInfoActivity target;

  private View tvBirthdayView;

  private View tvHeightView;

  private View tvWeightView;

  @UiThread
  public SetPersonInfoActivity_ViewBinding(SetPersonInfoActivity target) {
    // The decor view is the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPersonInfoActivity_ViewBinding(final SetPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView and names the field in the error if it is not.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    // All three listeners pass the view, so onViewClicked must switch on its id to tell birthday,
    // height and weight apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onViewClicked'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    tvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    tvWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five are plain fields with no click handling, so unbind only has to null them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPersonInfoActivity target = this.target;
    // target is nulled before anything else, so a repeated unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.etName = null;
    target.etPhone = null;
    target.rbMan = null;
    target.rbFemale = null;
    target.rgSex = null;

    // Listeners are cleared through the View references kept in this class, because the activity's
    // TextView fields were already nulled above.
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvHeightView.setOnClickListener(null);
    tvHeightView = null;
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
  }
}
