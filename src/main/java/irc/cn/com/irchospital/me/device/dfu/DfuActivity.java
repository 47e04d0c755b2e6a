/*
 * Downloads a firmware zip from the address in the launching intent and flashes it over Bluetooth
 * to the first connected BLE device through the Nordic DFU library. initData starts the download.
 * Its success callback stores the file path and calls startUpdate, which registers the progress
 * listener and then launches DfuService. The listener moves the FreshDownloadView and the prompt
 * text, deletes the zip on success, and closes the screen after a short delay. Download failure, a
 * missing device, abort and error also close the screen after a delay. The listener is
 * unregistered in onDestroy.
 */
package irc.cn.com.irchospital.me.device.dfu;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pitt.library.fresh.FreshDownloadView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuActivity extends BaseActivity{

    /**
     * 显示升级进度
     */
    private FreshDownloadView rdvFirmwareUpdate;
    /**
     * 固件升级路径
     */
    private String firmwareFilePath;

    /**
     * 固件升级状态
     */
    private TextView tvPrompt;

    /**
     * Kept in a field so that the instance registered in startUpdate is the same one removed in
     * onDestroy.
     */
    private final DfuProgressListener dfuProgressListener=new DfuProgressListener() {

        @Override
        public void onDeviceConnecting(String deviceAddress) {

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {

        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {

        }

        // The preparing dialog opened in downUpdateFile stays up through the download and until
        // the service reports that the process has started, unless a failure path closes it first.
        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            dismissProgressDialog();
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {

        }

        @Override
        public void onProgressChanged(String deviceAddress, final int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // Only the overall percent drives the view; speed and part counts are ignored.
            rdvFirmwareUpdate.upDateProgress(percent);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {


        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {

        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {

        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            tvPrompt.setText("固件升级成功");
            ToastUtil.showShort(getApplicationContext(), "固件升级完成");
            //删除更新文件
            if (FileUtils.isFileExists(firmwareFilePath)) {
                FileUtils.deleteFile(firmwareFilePath);
            }
            // Cancels notification id 283, the same id the abort path clears, before the screen
            // closes.
            NotificationManager notificationManager=( NotificationManager)getSystemService( NOTIFICATION_SERVICE);
            notificationManager.cancel(283);
            // The 2.5 second delay keeps the success text visible before the activity finishes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2500);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // On abort the notification with id 283 is cancelled inside the delayed runnable, just
            // before finishing.
            rdvFirmwareUpdate.showDownloadError();
            dismissProgressDialog();
            tvPrompt.setText("固件升级失败");

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    NotificationManager notificationManager=( NotificationManager)getSystemService( NOTIFICATION_SERVICE);
                    notificationManager.cancel(283);
                    finish();
                }
            },2000);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // Shows the failed state and closes after 2 seconds; the error code and message are
            // not displayed.
            rdvFirmwareUpdate.showDownloadError();
            tvPrompt.setText("固件升级失败");
            dismissProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        rdvFirmwareUpdate=(FreshDownloadView)findViewById(R.id.pitt);
        tvPrompt=(TextView)findViewById(R.id.tv_prompt);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The caller must put the firmware download address in the "url" string extra.
        downUpdateFile(intent.getStringExtra("url"));
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_firmware_update);
        initToolBar("");
        hideNavigationIcon();
    }

    /**
     * 下载更新文件
     * @param url
     */
    private void downUpdateFile(String url) {
        // The folder is joined to "firmware.zip" by plain concatenation, so it must end with a
        // path separator for firmwareFilePath to match the file the download writes.
        final String destFileDir = IrcFileUtils.getFirmwarePathFolder(this);
        showProgressDialog("正在准备升级，请稍等...");

        // Any leftover firmware.zip from an earlier run is deleted first, so the check below
        // normally finds no file and a fresh download is made.
        if (FileUtils.isFileExists(destFileDir+"firmware.zip")){
            FileUtils.deleteFile(destFileDir+"firmware.zip");
        }

        if (FileUtils.isFileExists(destFileDir+"firmware.zip")){
            firmwareFilePath=destFileDir+"firmware.zip";
            startUpdate();
        } else {
            // OkGo writes the response body to destFileDir as firmware.zip; tag(this) ties the
            // request to this activity.
            OkGo.<File>get(url)
                    .tag(this)
                    .execute(new FileCallback(destFileDir, "firmware.zip"){

                        @Override
                        public void onSuccess(Response<File> response) {
                            // Must be set before startUpdate, because setZip and the success
                            // cleanup both read it.
                            firmwareFilePath=destFileDir+"firmware.zip";
                            startUpdate();
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // A failed download ends the flow here: the dialog is closed, the view
                            // shows an error and the screen closes after 2 seconds.
                            super.onError(response);
                            dismissProgressDialog();
                            rdvFirmwareUpdate.showDownloadError();
                            tvPrompt.setText("固件升级失败");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },2000);
                        }


                    });
        }
    }

    /**
     * 开始升级
     */
    private void startUpdate(){
        // Registered before the service starts, so early events such as onDfuProcessStarted, which
        // closes the dialog, reach this screen.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
        if (BleManager.getInstance().getAllConnectedDevice().size()>0){
            // Only the first connected device is flashed. With none connected, the else branch
            // fails the upgrade.
            BleDevice bleDevice=BleManager.getInstance().getAllConnectedDevice().get(0);
            tvPrompt.setText("固件升级中");
            // Android 8.0 and later need a notification channel before the service can post its
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(this);
            }
            // The device is addressed by its MAC address; the zip path comes from the finished
            // download.
            final DfuServiceInitiator starter = new DfuServiceInitiator(bleDevice.getMac())
                    .setDeviceName(bleDevice.getName())
                    .setZip(firmwareFilePath);
            starter.start(DfuActivity.this, DfuService.class);
        }else {
            ToastUtil.showShort(this, "设备断开了");
            tvPrompt.setText("固件升级失败");
            dismissProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2000);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops further progress events from reaching this destroyed
        // activity.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key without calling super consumes the back key too. The user
        // cannot leave during download or flashing; the screen closes only through the delayed
        // finish calls.
        return true;
    }
}
