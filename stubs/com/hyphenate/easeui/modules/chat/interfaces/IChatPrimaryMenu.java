/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the input row. */
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;

public interface IChatPrimaryMenu {
    void setMenuShowType(EaseInputMenuStyle style);
}
