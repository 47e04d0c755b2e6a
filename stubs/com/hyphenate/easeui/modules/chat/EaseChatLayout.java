/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the message list of one conversation above the input menu; sending stores the message locally. */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;

import java.util.Collections;

public class EaseChatLayout extends LinearLayout {
    final EaseChatFragment host;
    final String conversationId;
    private final RecyclerView messageList;
    private final EaseMessageAdapter adapter;
    private final EaseChatInputMenu inputMenu;

    EaseChatLayout(Context context, EaseChatFragment host, String conversationId) {
        super(context);
        this.host = host;
        this.conversationId = conversationId;
        setOrientation(VERTICAL);
        messageList = new RecyclerView(context);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EaseMessageAdapter(host);
        messageList.setAdapter(adapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context, this);
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    void loadMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        adapter.setData(conversation == null ? Collections.<EMMessage>emptyList() : conversation.getAllMessages());
        if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void sendMessage(EMMessage message) {
        host.addMsgAttrsBeforeSend(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        loadMessages();
        host.onChatSuccess(message);
    }
}
