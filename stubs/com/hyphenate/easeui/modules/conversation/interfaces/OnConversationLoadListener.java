/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): result of loading the conversation list. */
package com.hyphenate.easeui.modules.conversation.interfaces;

import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;

import java.util.List;

public interface OnConversationLoadListener {
    void loadDataFinish(List<EaseConversationInfo> data);

    void loadDataFail(String error);
}
