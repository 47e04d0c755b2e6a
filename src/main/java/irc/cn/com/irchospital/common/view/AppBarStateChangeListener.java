/*
 * Maps each AppBarLayout offset to one of three states and calls onStateChanged only when that
 * state differs from the last one seen.
 */
package irc.cn.com.irchospital.common.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports only changes between an expanded, a collapsed and an in-between app bar.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first offset partway through reports nothing, while a first offset of 0
     * reports EXPANDED.
     */
    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
