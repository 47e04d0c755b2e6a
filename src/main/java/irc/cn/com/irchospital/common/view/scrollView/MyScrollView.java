/*
 * Passes each scroll position change to one optional listener after ScrollView has handled it.
 */
package irc.cn.com.irchospital.common.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener about every scroll.
 */
public class MyScrollView extends ScrollView {

    /**
     * One listener at a time; setting another replaces it, and null stops notifications.
     */
    private ScrollViewListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so ScrollView's own handling is done before the listener sees the new
        // position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
