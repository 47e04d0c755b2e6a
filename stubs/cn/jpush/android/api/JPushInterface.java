/* Stand-in for the JPush client (cn.jpush, not served). Push is a service that is not here: nothing
 * registers with a push server, so no broadcast comes from it; the app's MyReceiver still handles
 * the cn.jpush.android.intent.* broadcasts if something sends them. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debug;
    private static String alias;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Kept on the device only; with no push server nothing is registered or answered. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
