package irc.cn.com.irchospital.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A slider for "slide to unlock": the thumb can be dragged, but a tap on the track does not
 * jump the progress there.
 */
public class NoClickSeekBar extends SeekBar {

    public NoClickSeekBar(Context context) {
        super(context);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable thumb = getThumb();
        if (event.getAction() == MotionEvent.ACTION_DOWN && thumb != null) {
            // The thumb is drawn shifted by the left padding minus the thumb offset.
            Rect bounds = thumb.getBounds();
            float x = event.getX() - getPaddingLeft() + getThumbOffset();
            if (x < bounds.left - bounds.width() || x > bounds.right + bounds.width()) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
