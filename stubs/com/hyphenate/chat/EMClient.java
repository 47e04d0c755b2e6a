/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): logs in and out locally; the user is kept in preferences like the SDK's auto-login. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;
    private String currentUser;
    private boolean debugMode;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        prefs = context.getApplicationContext().getSharedPreferences("easemob_stand_in", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Callbacks run on the main thread: callers touch views in them. */
    public void login(final String user, String pwd, final EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            main.post(() -> callback.onError(101, "user name or password is empty"));
            return;
        }
        setCurrentUser(user);
        main.post(callback::onSuccess);
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        setCurrentUser(null);
        if (callback != null) main.post(callback::onSuccess);
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) prefs.edit().putString("user", user).apply();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    boolean isDebugMode() {
        return debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
