/*
 * Holds a custom-card row in the chat list; its bubble-click override only calls the base class,
 * so taps go the same way as for any other EaseUI row.
 */
package irc.cn.com.irchospital.msg.chat.customMsg;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

/**
 * 自定义消息点击事件处理
 */
public class CommonCustomMsgViewHolder extends EaseChatRowViewHolder {
    public CommonCustomMsgViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
    }
}
