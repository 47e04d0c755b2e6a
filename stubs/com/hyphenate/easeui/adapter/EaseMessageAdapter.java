/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the message list adapter, choosing a delegate per message. */
package com.hyphenate.easeui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseMessageTypeSetManager;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EaseMessageAdapter extends RecyclerView.Adapter<EaseChatRowViewHolder> {
    private final List<EMMessage> data = new ArrayList<>();
    private final List<EaseMessageAdapterDelegate<EMMessage, ?>> delegates = EaseMessageTypeSetManager.getInstance().createDelegates();
    private final MessageListItemClickListener listener;

    public EaseMessageAdapter(MessageListItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<EMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = data.get(position);
        int i = 0;
        while (i < delegates.size() - 1 && !delegates.get(i).isForViewType(message, position)) i++;
        return i * 2 + (message.direct() == EMMessage.Direct.SEND ? 1 : 0);
    }

    @NonNull
    @Override
    public EaseChatRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType / 2).onCreateViewHolder(parent, viewType % 2 == 1, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull EaseChatRowViewHolder holder, int position) {
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
