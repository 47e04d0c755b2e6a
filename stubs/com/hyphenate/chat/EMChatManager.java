/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): conversations kept in memory per logged-in user; sending stores the message locally (no server). */
package com.hyphenate.chat;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(user, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations());
    }

    public synchronized void sendMessage(EMMessage message) {
        EMConversation conversation = conversations().get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation(message.getTo());
            conversations().put(message.getTo(), conversation);
        }
        conversation.appendMessage(message);
        if (EMClient.getInstance().isDebugMode()) Log.d("EMChatManager", "stored message " + message.getMsgId() + " to " + message.getTo());
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }
}
