/*
 * After upload, lets the user erase the recording on the first connected BLE device. A delete tap
 * shows a progress dialog, arms a 20-second timeout and enables notifications on one
 * characteristic. Once that succeeds, it writes the delete command to a sibling characteristic of
 * the same service. The device's reply arrives through onCharacteristicChanged: the erase reply
 * finishes the page, and the other handled reply only closes the dialog. onDestroy cancels the
 * timeout and turns the notification off again.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.success;

import android.os.Bundle;
import android.os.Handler;

import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

/**
 * 上传数据成功，删除设备上的检测数据
 */
public class UploadSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Built while the activity is constructed on the main thread, so the timeout runs there and
     * may touch the dialog.
     */
    private final Handler timeoutHandler = new Handler();

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        // Only tries to stop notifications while a device is still connected, using the same
        // service and characteristic UUIDs that sendDeleteOrder subscribed to.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().stopNotify(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb");
        }
        super.onDestroy();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_upload_success);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        showProgressDialog("正在处理数据，请稍等...");

        // Fallback: after 20 s the dialog is closed and the page finishes whether or not the
        // device replied. Each tap restarts it, and it is cancelled when the page is destroyed.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 20000);

        sendDeleteOrder();
    }

    /**
     * With no connected device nothing is sent. The dialog then stays up until the timeout closes
     * it and finishes the page.
     */
    private void sendDeleteOrder() {
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            // The write is deferred to onNotifySuccess, so the delete command is only sent once
            // the device's reply can be received.
            BleManager.getInstance().notify(
                    bleDevice,
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb",
                    deleteNotifyCallback);
        }
    }

    /**
     * 打开通知的回调
     */
    public final BleNotifyCallback deleteNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
                // The command goes to the fe03 characteristic, while the device's answer comes
                // back on fe04, which this callback is subscribed to.
                BleManager.getInstance().write(
                        bleDevice,
                        "0000fe01-0000-1000-8000-00805f9b34fb",
                        "0000fe03-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F31"),//7F31为删除数据指令
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                // Every UI reaction in these callbacks goes through runOnUiThread,
                                // so it runs on the main thread whichever thread delivers the
                                // callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 删除指令已发送，等待设备回复
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        });
            } else {
                // The device dropped between subscribing and writing, so only the dialog is
                // closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        }

        @Override
        public void onNotifyFailure(final BleException exception) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // The reply bytes as hex: 31 59 when the recording is erased.
            String msg = HexUtil.encodeHexStr(data);
            // Finishing triggers onDestroy, which removes the pending timeout and stops the
            // notification.
            if ("3159".equals(msg)) {
                finish();
            } else if ("ffff".equals(msg)) {
                // Leaves the page open, although the timeout still finishes it later. Any other
                // reply is ignored.
                dismissProgressDialog();
            }
        }
    };
}
