/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): clicks in the message list. */
package com.hyphenate.easeui.interfaces;

import com.hyphenate.chat.EMMessage;

public interface MessageListItemClickListener {
    /** Returns true when the click was handled. */
    boolean onBubbleClick(EMMessage message);

    void onUserAvatarClick(String username);
}
