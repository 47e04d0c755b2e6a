/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): title bar view (the app only declares a field of this type). */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EaseTitleBar extends RelativeLayout {
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
