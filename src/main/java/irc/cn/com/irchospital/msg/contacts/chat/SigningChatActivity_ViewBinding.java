/*
 * Wires SigningChatActivity's tvMsgNum and llPay fields to the tv_msg_num and ll_pay views. It
 * looks them up in the given source view, or in the activity's decor view by default. unbind nulls
 * both fields and the target, and may run only once.
 */
package irc.cn.com.irchospital.msg.contacts.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class SigningChatActivity_ViewBinding implements Unbinder {
  private SigningChatActivity target;

  public SigningChatActivity_ViewBinding(SigningChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SigningChatActivity_ViewBinding(SigningChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, and names the field in
    // the message.
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SigningChatActivity target = this.target;
    // Nulling target below makes any later unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNum = null;
    target.llPay = null;
  }
}
