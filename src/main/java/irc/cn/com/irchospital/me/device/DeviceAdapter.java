/*
 * Lists scanned BLE devices by name and MAC address, and turns each device's RSSI into an image
 * level for the signal-strength icon.
 */
package irc.cn.com.irchospital.me.device;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;

import irc.cn.com.irchospital.R;

public class DeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public DeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        helper.setText(R.id.tv_device_name, item.getName());
        helper.setText(R.id.tv_device_address, item.getDevice().getAddress());

        //设置信号强度
        int level = (int) ((1.0f * (float)item.getRssi() + 127) * 100 / (20 + 127));
        ImageView imageView = helper.getView(R.id.iv_rssi);
        imageView.setImageLevel(level);
    }
}
