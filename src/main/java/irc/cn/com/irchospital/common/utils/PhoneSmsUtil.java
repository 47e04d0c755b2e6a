/*
 * Reaches a family contact by SMS, by a direct phone call, or both, depending on two flags in the
 * contact's record. Each action first checks its runtime permission and silently does nothing
 * without it. The call also needs a SIM state other than absent or unknown.
 */
package irc.cn.com.irchospital.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import irc.cn.com.irchospital.me.personinfo.family.FamilyBean;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhoneSmsUtil {
    public static void sendAlert(Context context, String msg, FamilyBean familyBean) {
        // The two flags are tested independently and only the value 1 enables an action, so a
        // contact with both set gets the text first and then the call.
        if (familyBean.getSmsAlert() == 1) {
            sendSMS(context, familyBean.getPhone(), msg);
        }
        if (familyBean.getPhoneAlert() == 1) {
            callPhone(context, familyBean.getPhone());
        }
    }

    public static void sendSMS(Context context, String phoneNumber, String content) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS)) {
            // 获取短信管理器
            SmsManager smsManager = SmsManager.getDefault();
            // 拆分短信内容（手机短信长度限制）
            List<String> divideContents = smsManager.divideMessage(content);
            // Each part goes out as its own message with no sent or delivery intents, so nothing
            // reports whether it arrived; a text longer than one SMS becomes several messages
            // here.
            for (String text : divideContents) {
                smsManager.sendTextMessage(phoneNumber, null, text, null, null);
            }
        }
    }

    public static void callPhone(Context context, String phone) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE) && ishasSimCard(context)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);/** * 设置拨打电话的动作 */
            Uri data = Uri.parse("tel:" + phone);/** * 设置拔打电话的号码 */
            intent.setData(data);/**设置给intent */
            // Needed because context may be an Application or Service rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);/** * 启动Activity */
        }
    }

    public static boolean ishasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Starts true, so every state other than ABSENT or UNKNOWN, for example PIN_REQUIRED or
        // READY, counts as having a SIM.
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;// 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }
}
