/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): list item clicks. */
package com.hyphenate.easeui.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
