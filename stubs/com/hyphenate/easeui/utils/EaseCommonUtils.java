/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): small helpers. */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {
    /** 1 = single chat; the stand-in has no group or room conversations. */
    public static int getChatType(EMConversation conversation) {
        return 1;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
