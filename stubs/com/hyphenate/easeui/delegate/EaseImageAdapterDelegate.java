/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): image messages (the row shows the image file). */
package com.hyphenate.easeui.delegate;

import com.hyphenate.chat.EMMessage;

public class EaseImageAdapterDelegate extends EaseTextAdapterDelegate {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        return item.getType() == EMMessage.Type.IMAGE;
    }
}
