/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): popup menu clicks; true = handled. */
package com.hyphenate.easeui.modules.menu;

import android.view.MenuItem;

public interface OnPopupMenuItemClickListener {
    boolean onMenuItemClick(MenuItem item, int position);
}
