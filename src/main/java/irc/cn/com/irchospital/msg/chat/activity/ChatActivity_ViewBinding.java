/*
 * Connects ChatActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up tv_msg_num and ll_pay by id and type, and gives tv_continue_consult a
 * debounced listener that calls onViewClicked. unbind undoes this.
 */
package irc.cn.com.irchospital.msg.chat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view7f090580;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // This constructor searches the window's decor view, so the layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_consult, "method 'onViewClicked'");
    view7f090580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNum = null;
    target.llPay = null;

    // The listener is detached from the saved view so that it no longer refers to the activity
    // after unbinding.
    view7f090580.setOnClickListener(null);
    view7f090580 = null;
  }
}
