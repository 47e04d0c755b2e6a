/*
 * Binds PayActivity's annotated fields to views found by id in the given root. It gives three of
 * them debounced click listeners that forward to onViewClicked. unbind() nulls every field and
 * removes those listeners, and it may run only once.
 */
package irc.cn.com.irchospital.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The three views that get listeners are kept so unbind can detach them.
   */
  private View view2131296798;

  private View view2131296418;

  private View view2131297636;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw when a view is missing or has the wrong type, naming the field
    // in the message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rvChooseType = Utils.findRequiredViewAsType(source, R.id.rv_choose_type, "field 'rvChooseType'", RecyclerView.class);
    target.tvRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_remain_num, "field 'tvRemainNum'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    // The raw view is kept separately from the cast field so the click listener can be set on it
    // and later removed.
    view = Utils.findRequiredView(source, R.id.iv_buy_rule, "field 'ivBuyRule' and method 'onViewClicked'");
    target.ivBuyRule = Utils.castView(view, R.id.iv_buy_rule, "field 'ivBuyRule'", ImageView.class);
    view2131296798 = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_protocol, "field 'tvBuyProtocol' and method 'onViewClicked'");
    target.tvBuyProtocol = Utils.castView(view, R.id.tv_buy_protocol, "field 'tvBuyProtocol'", TextView.class);
    view2131297636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemainNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_num_title, "field 'tvRemainNumTitle'", TextView.class);
    target.tvBuyProtocolPrompt = Utils.findRequiredViewAsType(source, R.id.tv_buy_protocol_prompt, "field 'tvBuyProtocolPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvDesc = null;
    target.rvChooseType = null;
    target.tvRemainNum = null;
    target.tvBuyType = null;
    target.ivBuyRule = null;
    target.btnBuy = null;
    target.tvBuyProtocol = null;
    target.tvRemainNumTitle = null;
    target.tvBuyProtocolPrompt = null;

    // Removing the listeners drops the views' references to this binding and its activity.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131297636.setOnClickListener(null);
    view2131297636 = null;
  }
}
