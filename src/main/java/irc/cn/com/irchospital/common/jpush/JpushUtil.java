package irc.cn.com.irchospital.common.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import irc.cn.com.irchospital.common.utils.SPUtil;

public class JpushUtil {

    private static int sequence = 0;

    /**
     * Registers the logged-in user's uid as this device's push alias, so the server can push to
     * the user. Nothing happens while logged out.
     */
    public static void setAlias(Context context) {
        String uid = SPUtil.getString(context, "uid", "");
        if (!TextUtils.isEmpty(uid)) {
            JPushInterface.setAlias(context.getApplicationContext(), ++sequence, uid);
        }
    }
}
