/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): holder of a message row; a click goes to the listener first, then to onBubbleClick. */
package com.hyphenate.easeui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseChatRowViewHolder extends RecyclerView.ViewHolder {
    private final MessageListItemClickListener listener;
    private EMMessage message;

    public EaseChatRowViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView);
        listener = itemClickListener;
        itemView.setOnClickListener(v -> {
            if (message != null && (listener == null || !listener.onBubbleClick(message))) onBubbleClick(message);
        });
    }

    public void setData(EMMessage message, int position) {
        this.message = message;
        ((EaseChatRow) itemView).setUpView(message, position, listener);
    }

    public void onBubbleClick(EMMessage message) {
    }
}
