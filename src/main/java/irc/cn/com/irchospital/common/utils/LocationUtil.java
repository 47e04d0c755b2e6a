package irc.cn.com.irchospital.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtil {

    /**
     * True when GPS or network location is on (BLE scanning needs it). Otherwise asks the user to
     * turn location on in the system settings and returns false.
     */
    public static boolean isGpsOpen(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("搜索蓝牙设备需要开启定位服务，是否去开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
        return false;
    }
}
