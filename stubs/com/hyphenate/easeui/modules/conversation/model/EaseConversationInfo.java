/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): one item of the conversation list. */
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationInfo {
    private Object info;

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
