/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): voice messages (the row shows the length). */
package com.hyphenate.easeui.delegate;

import com.hyphenate.chat.EMMessage;

public class EaseVoiceAdapterDelegate extends EaseTextAdapterDelegate {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        return item.getType() == EMMessage.Type.VOICE;
    }
}
