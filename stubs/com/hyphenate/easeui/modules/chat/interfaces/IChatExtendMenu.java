/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the extra buttons under the input row. */
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void clear();

    void registerMenuItem(String name, int drawableRes, int itemId);
}
