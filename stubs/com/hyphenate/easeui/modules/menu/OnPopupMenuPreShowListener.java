/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): called before a popup menu shows. */
package com.hyphenate.easeui.modules.menu;

public interface OnPopupMenuPreShowListener {
    void onMenuPreShow(EasePopupMenuHelper menuHelper, int position);
}
