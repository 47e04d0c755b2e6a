/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): changes of the conversation list. */
package com.hyphenate.easeui.modules.conversation.interfaces;

public interface OnConversationChangeListener {
    void notifyAllChange();

    void notifyItemChange(int position);

    void notifyItemRemove(int position);
}
