/*
 * Consumes no touch events at the pager level, neither intercepting nor handling them, so paging
 * is left to code.
 */
package irc.cn.com.irchospital.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages only through setCurrentItem (tabs, bottom bar), not by swiping.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views, so controls inside a page still
        // respond.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also refuses the touches the children did not take, so no drag can start
        // on the pager itself.
        return false;
    }
}
