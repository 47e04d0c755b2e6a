/*
 * Callback for MyScrollView that receives the new and previous scroll offsets.
 */
package irc.cn.com.irchospital.common.view.scrollView;

public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
