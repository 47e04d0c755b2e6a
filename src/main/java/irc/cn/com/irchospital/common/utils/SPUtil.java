/*
 * Reads and writes typed values in one private SharedPreferences file; each call looks the file up
 * again through sp, and each put uses apply, which updates memory at once and writes to disk in
 * the background.
 */
package irc.cn.com.irchospital.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one SharedPreferences file, the same file SPUtils reads and writes.
 */
public class SPUtil {

    /**
     * Package-private so SPUtils opens the same file; renaming it would leave every value stored
     * so far unreachable.
     */
    static final String FILE_NAME = "irc_share_data";

    static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Same read as getString, under a second name.
     */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
