/*
 * Shows toasts from a text or a string resource, short or long, all funnelled through show.
 */
package irc.cn.com.irchospital.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts. An empty or null message shows nothing: NetworkUtils passes null for errors it has
 * already handled itself.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * context.getString runs before the null check in show, so a null context with a resource id
     * throws rather than being skipped.
     */
    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding a reference to an activity that may
        // finish while it is visible.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
