/*
 * Binds the gold coin screen. A show/hide icon, content and title texts, and the left and right
 * title and value texts go into the activity's fields. Clicks on the icon, the buy button, the
 * rule row and the store row all reach the activity's onViewClicked with the clicked view. The
 * one-argument constructor searches the window's decor view. The four clicked views are kept in
 * fields so unbind can remove their listeners after it nulls the activity's view fields.
 */
package irc.cn.com.irchospital.me.goldcoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds GoldCoinActivity's views and clicks by hand (no annotation processor runs). */
public class GoldCoinActivity_ViewBinding implements Unbinder {
  private GoldCoinActivity target;

  private View ivCardShowHideView;

  private View btnBuyView;

  private View rlRuleView;

  private View rlStoreView;

  @UiThread
  public GoldCoinActivity_ViewBinding(GoldCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldCoinActivity_ViewBinding(final GoldCoinActivity target, View source) {
    this.target = target;

    View view;
    // The icon is looked up once as a View because it is both a field, cast to ImageView, and a
    // click target kept in ivCardShowHideView. A view of another type fails the cast with an
    // exception.
    view = Utils.findRequiredView(source, R.id.iv_card_show_hide, "field 'ivCardShowHide' and method 'onViewClicked'");
    target.ivCardShowHide = Utils.castView(view, R.id.iv_card_show_hide, "field 'ivCardShowHide'", ImageView.class);
    ivCardShowHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleValue = Utils.findRequiredViewAsType(source, R.id.tv_left_title_value, "field 'tvLeftTitleValue'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightTitleValue = Utils.findRequiredViewAsType(source, R.id.tv_right_title_value, "field 'tvRightTitleValue'", TextView.class);
    // The buy button, the rule row and the store row have no fields in the activity; only the
    // views kept here reference them, for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rule, "method 'onViewClicked'");
    rlRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store, "method 'onViewClicked'");
    rlStoreView = view;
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
    GoldCoinActivity target = this.target;
    // A second call throws here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardShowHide = null;
    target.tvContent = null;
    target.tvContentTitle = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleValue = null;
    target.tvRightTitle = null;
    target.tvRightTitleValue = null;

    // Each listener is removed before its view reference is dropped. The listeners hold the
    // activity, so leaving them in place would keep it reachable from the views.
    ivCardShowHideView.setOnClickListener(null);
    ivCardShowHideView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    rlRuleView.setOnClickListener(null);
    rlRuleView = null;
    rlStoreView.setOnClickListener(null);
    rlStoreView = null;
  }
}
