/*
 * Wires the quick login fragment. It finds the phone and verification code inputs and the get-code
 * text, and sends clicks on the get-code text, the login button and the register link to the
 * fragment's onViewClicked with the clicked view. Views with listeners are kept in fields so
 * unbind can detach them. No constructor reads a window, so the fragment must pass its inflated
 * root as source.
 */
package irc.cn.com.irchospital.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds QuickLoginFragment's views and clicks by hand (no annotation processor runs). */
public class QuickLoginFragment_ViewBinding implements Unbinder {
  private QuickLoginFragment target;

  private View tvGetVeriCodeView;

  private View btnLoginView;

  private View tvRegisterView;

  @UiThread
  public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVeriCode = Utils.findRequiredViewAsType(source, R.id.et_veri_code, "field 'etVeriCode'", EditText.class);
    // The get-code text is both a field and a click source, so it is looked up once as a plain
    // View, then cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get_veri_code, "field 'tvGetVeriCode' and method 'onViewClicked'");
    target.tvGetVeriCode = Utils.castView(view, R.id.tv_get_veri_code, "field 'tvGetVeriCode'", TextView.class);
    tvGetVeriCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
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
    QuickLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVeriCode = null;
    // Field references are cleared first. Each listener view is then detached before its reference
    // is dropped, so the view no longer holds the fragment through the anonymous listener.
    target.tvGetVeriCode = null;

    tvGetVeriCodeView.setOnClickListener(null);
    tvGetVeriCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
