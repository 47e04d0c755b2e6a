/*
 * Claims text messages whose msgType attribute names one of six custom card kinds, so EaseUI draws
 * them with CommonCustomMsgChatRow and handles taps through CommonCustomMsgViewHolder.
 * isForViewType is the filter, and the other two overrides are factories the adapter calls once a
 * message matches.
 */
package irc.cn.com.irchospital.msg.chat.customMsg;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class CommonCustomMsgAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage message, int position) {
        //对不同的消息类型进行相应的划分
        if (message.getType() == EMMessage.Type.TXT) {
            // A message without msgType gets the empty default, matches no kind below and returns
            // false, so the stock text row draws it.
            String msgType = message.getStringAttribute("msgType", "");
            if ("followUp".equals(msgType)) {//随访消息类型
                return true;
            }
            if ("questionnaire".equals(msgType)) {//问诊表
                return true;
            }
            if ("patientEduData".equals(msgType)) {//患教资料
                return true;
            }
            if ("visitTime".equals(msgType)) {//出诊时间
                return true;
            }
            if ("TZNotice".equals(msgType)) {//通知
                return true;
            }
            if ("report".equals(msgType)) {//报告
                return true;
            }
        }
        return false;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // isSender picks the outgoing or incoming layout inside the row.
        return new CommonCustomMsgChatRow(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        return new CommonCustomMsgViewHolder(itemView, itemClickListener);
    }
}
