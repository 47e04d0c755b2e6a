/*
 * Binds each DeviceBean to a list row: name, source and icon always, then either a grey
 * disconnected look or a blue connected look whose battery image is clipped to the reported
 * percentage. BaseQuickAdapter calls convert for each row, and convert uses calculateLevel to turn
 * the percentage into a ClipDrawable level.
 */
package irc.cn.com.irchospital.healthDetection;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public DeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        TextView tv_battery_state = helper.getView(R.id.tv_battery_state);
        TextView tv_bt_state = helper.getView(R.id.tv_bt_state);
        helper.setText(R.id.tv_device_name,item.getDeviceName());
        helper.setText(R.id.tv_device_source,item.getDeviceSource());
        helper.setImageResource(R.id.iv_device_icon,item.getDeviceIcon());
        // Only state 0 takes the disconnected branch; any other value is shown as connected.
        if(item.getDeviceState() == 0) {//未连接
            helper.setImageResource(R.id.iv_bt_state, R.drawable.ic_device_bt_disconnected);
            helper.setImageResource(R.id.iv_device_battery, R.drawable.ic_device_battery_disable);
            tv_bt_state.setTextColor(Color.parseColor("#999999"));
            tv_battery_state.setTextColor(Color.parseColor("#999999"));
            helper.setText(R.id.tv_bt_state,"已断开");
            helper.setText(R.id.tv_battery_state,"未知");


        }else {
            helper.setImageResource(R.id.iv_bt_state, R.drawable.ic_device_bt_connected);
            // Must be set before the battery view's drawable is read below, so the clip layer
            // found there belongs to this image.
            helper.setImageResource(R.id.iv_device_battery, R.drawable.battery_level);
            tv_bt_state.setTextColor(Color.parseColor("#15A5FE"));
            tv_battery_state.setTextColor(Color.parseColor("#15A5FE"));
            helper.setText(R.id.tv_bt_state,"已连接");
            helper.setText(R.id.tv_battery_state,item.getDeviceBattery()+"%");

            //控制电池电量
            ImageView iv_device_battery = helper.getView(R.id.iv_device_battery);
            // The casts require battery_level to be a layer list holding a clip layer with id
            // clip_drawable.
            LayerDrawable layerDrawable = (LayerDrawable) iv_device_battery.getDrawable();
            ClipDrawable drawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_drawable);
            drawable.setLevel(calculateLevel(item.getDeviceBattery()));

        }

    }
    /**
     * Maps a percentage onto a ClipDrawable level out of 10000: 0 gives 1687, 50 gives 4593 and
     * 100 gives 7500. Inputs from 0 to 100 therefore keep the visible fill between about 17% and
     * 75% of the width.
     */
    private int calculateLevel(int level) {
        return (int)((2.7f + 9.3f * level / 100.0f) * 10000 / 16);
    }
}
