/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): one message type of the message list: which messages, which row, which holder. */
package com.hyphenate.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseMessageAdapterDelegate<T, VH extends EaseChatRowViewHolder> {
    public abstract boolean isForViewType(T item, int position);

    protected abstract EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender);

    protected abstract VH createViewHolder(View itemView, MessageListItemClickListener itemClickListener);

    public VH onCreateViewHolder(ViewGroup parent, boolean isSender, MessageListItemClickListener listener) {
        EaseChatRow row = getEaseChatRow(parent, isSender);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(row, listener);
    }
}
