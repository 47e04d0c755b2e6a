/*
 * Receives push-service broadcasts, logs each one with all its extras, and branches on the intent
 * action. When a notification arrives, the shared-preference flag "isNewReport" is set to true.
 * Opening a notification sets the flag back to false and then reads the JSON extra to open the
 * message screen on the report or system tab. Custom messages are logged and passed to
 * processCustomMessage, while the registration, rich push and connection actions are only logged.
 * Any exception thrown while handling is caught and logged, so the receiver returns normally.
 */
package irc.cn.com.irchospital.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import irc.cn.com.irchospital.common.utils.Logger;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.me.msg.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs twice, once for each log line, and each run walks every extra key.
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			// The action is compared by calling equals on the constant, so a null action falls
			// through every branch to the unhandled log instead of throwing.
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				// The flag stays true until a notification is opened.
				SPUtil.putBoolean(context, "isNewReport", true);
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
				// The flag is cleared before routing, so it is reset even when the extra is
				// missing or pushType is unknown.
				SPUtil.putBoolean(context, "isNewReport", false);
				handleMsg(context, bundle);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Read straight from the intent, defaulting to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			// Any exception from the branches above ends here, logged together with the action.
			Log.e(TAG, "[MyReceiver] onReceive failed - " + intent.getAction(), e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line for each extra. The notification id is read with
		// getInt and the connection flag with getBoolean, the same typed getters used for them in
		// onReceive.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals("cn.jpush.android.EXTRA")){
				// An empty or missing extra adds no line to the dump, only an info log.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					// Each key of the extra JSON becomes its own line tagged with the outer key.
					// For example, {"pushType":"report"} gives "key:cn.jpush.android.EXTRA, value:
					// [pushType - report]".
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON leaves the extra out of the dump, but the loop carries on
					// with the remaining keys.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 处理通知消息
	 *
	 * @param bundle
	 */
	private static void handleMsg(Context context, Bundle bundle) {
		// Without an extra payload there is nothing to route by.
		if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
			return;
		}
		try {
			JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
			// getString throws JSONException when pushType is absent. The exception is caught
			// below and logged, and no activity starts.
			String pushType = json.getString("pushType");

			// pushType "report" opens MessageActivity with type 1 and "system" opens it with type
			// 2. Any other value starts nothing.
			if(pushType.equals("report")){
				Intent intent = new Intent(context, MessageActivity.class);
				intent.putExtra("type", 1);
				// 信息报告意图
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// NEW_TASK is required to start an activity from a receiver's context.
					// CLEAR_TOP removes any activities above an existing MessageActivity in the
					// task.
					context.startActivity(intent);
			}else if (pushType.equals("system")) {
				Intent intent = new Intent(context, MessageActivity.class);
				intent.putExtra("type", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		} catch (JSONException e) {
			Logger.e(TAG, "Get message extra JSON error!");
		}
	}

	/**
	 * Custom messages arrive here after being logged, and the body does nothing with them.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
