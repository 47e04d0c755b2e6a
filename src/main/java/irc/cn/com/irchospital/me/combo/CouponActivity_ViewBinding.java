/*
 * Binds the coupon screen. The invite code input, the activate button, the card state, number and
 * error texts, and the scroll view are stored in the activity, and clicks on the activate button
 * and the instructions row go to its onViewClicked. The one-argument constructor binds from the
 * window's decor view. unbind nulls each field and removes both listeners, and it throws if called
 * twice.
 */
package irc.cn.com.irchospital.me.combo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds CouponActivity's views and clicks by hand (no annotation processor runs). */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View btnActiveView;

  private View rlInstructionsView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    // The activate button is both a field and a click target, so one lookup feeds both the cast
    // into btnActive and the kept btnActiveView.
    view = Utils.findRequiredView(source, R.id.btn_active, "field 'btnActive' and method 'onViewClicked'");
    target.btnActive = Utils.castView(view, R.id.btn_active, "field 'btnActive'", Button.class);
    btnActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvErroInfo = Utils.findRequiredViewAsType(source, R.id.tv_erro_info, "field 'tvErroInfo'", TextView.class);
    target.svCoupon = Utils.findRequiredViewAsType(source, R.id.sv_coupon, "field 'svCoupon'", ScrollView.class);
    // The instructions row has no field; it is kept only in rlInstructionsView so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_instructions, "method 'onViewClicked'");
    rlInstructionsView = view;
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
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;
    target.btnActive = null;
    target.tvCardState = null;
    target.tvNum = null;
    target.tvErroInfo = null;
    target.svCoupon = null;

    // Listeners are removed as well as references, since each anonymous listener holds the
    // activity and would keep it reachable from the views.
    btnActiveView.setOnClickListener(null);
    btnActiveView = null;
    rlInstructionsView.setOnClickListener(null);
    rlInstructionsView = null;
  }
}
