/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): runs work on the main thread. */
package com.hyphenate.easeui.manager;

import android.os.Handler;
import android.os.Looper;

public class EaseThreadManager {
    private static final EaseThreadManager INSTANCE = new EaseThreadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EaseThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else main.post(runnable);
    }
}
