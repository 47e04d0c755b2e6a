/*
 * Connects ForgetPasswordActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view by id, assigns the three EditTexts and the code TextView to the
 * activity, and gives the code button and four other views click listeners that all forward to
 * onViewClicked. Each clickable view is kept in a view7f… field so unbind can remove its listener
 * later. unbind clears the activity's fields and these references, and it may run only once.
 */
package irc.cn.com.irchospital.forgetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private ForgetPasswordActivity target;

  private View view7f090221;

  private View view7f090224;

  private View view7f090222;

  private View view7f0900bd;

  private View view7f0905c5;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVeriCode = Utils.findRequiredViewAsType(source, R.id.et_veri_code, "field 'etVeriCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // tv_get_veri_code is both a field and a click source, so it is looked up once as a View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_veri_code, "field 'tvGetVeriCode' and method 'onViewClicked'");
    target.tvGetVeriCode = Utils.castView(view, R.id.tv_get_veri_code, "field 'tvGetVeriCode'", TextView.class);
    view7f0905c5 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the code
    // button does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views only forward clicks, so no activity field receives them; only the
    // view7f… fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'onViewClicked'");
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "method 'onViewClicked'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to views once the bindings are
    // cleared.
    target.etPhone = null;
    target.etVeriCode = null;
    target.etPwd = null;
    target.tvGetVeriCode = null;

    // Each stored view first loses its listener, which refers to target, and then the stored
    // reference itself is dropped.
    view7f0905c5.setOnClickListener(null);
    view7f0905c5 = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
