/*
 * Reads an ECG recording from a USB mass-storage device and uploads it in stages. A broadcast
 * receiver and discoverDevice find the first device and get USB permission, and setupDevice mounts
 * its first partition. Each root-level "ecg.data" file is then copied by CopyTask into the
 * long-data folder as ecgTime + ".temp". On success, convertData splits that copy into ".data" and
 * ".keyswitch" files on a worker thread, compressData zips them on the UI thread, and uploadData
 * passes the zip to UploadDataPresenter, which reports back through the UploadDataView methods.
 * massStorageDevices, currentDevice and currentFs are shared by the receiver, setup, copy and
 * onDestroy.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.FileIOUtils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.view.progressbar.CustomCircleProgressBar;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.success.UploadSuccessActivity;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UploadDataActivity extends BaseActivity implements UploadDataView {

    private final static String TAG = UploadDataActivity.class.getSimpleName();
    /**
     * Used both for the PendingIntent in discoverDevice and for the receiver's filter, so the
     * grant result is delivered to usbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.github.mjdev.libaums.USB_PERMISSION";
    /**
     * Request code that onRequestPermissionsResult matches before retrying the copy.
     */
    private static final int REQUEST_EXT_STORAGE_WRITE_PERM = 0;
    @BindView(R.id.ll_usb_unconnected)
    LinearLayout llUsbUnconnected;
    @BindView(R.id.tv_upload_state)
    TextView tvUploadState;
    @BindView(R.id.progress_bar)
    CustomCircleProgressBar progressBar;
    @BindView(R.id.tv_upload_speed)
    TextView tvUploadSpeed;
    @BindView(R.id.ll_usb_connected)
    LinearLayout llUsbConnected;
    @BindView(R.id.v_toolbar_line)
    View vToolbarLine;
    /**
     * Replaced on every discoverDevice call, so an index that was valid before may not be valid
     * now; hence the length checks before closing.
     */
    UsbMassStorageDevice[] massStorageDevices;
    /**
     * -1 until the first discovery finds a device, then 0. A later discovery that finds nothing
     * does not reset it.
     */
    private int currentDevice = -1;
    /**
     * Null until setupDevice mounts a partition. CopyTask reads its chunk size and
     * onRequestPermissionsResult lists its root.
     */
    private FileSystem currentFs;
    private UploadDataPresenter presenter;

    /**
     * Handles three actions. A permission grant sets up the device, an attach rediscovers, and a
     * detach closes the open device and then rediscovers.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A denied permission does nothing here, so the unconnected layout stays visible.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null) {
                        setupDevice();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                Log.d(TAG, "USB device attached");
                if (usbDevice != null) {
                    discoverDevice();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                Log.d(TAG, "USB device detached");
                if (usbDevice != null) {
                    // Guards against an index left over from an earlier, larger device array.
                    if (currentDevice != -1 && currentDevice < massStorageDevices.length) {
                        massStorageDevices[currentDevice].close();
                    }
                    discoverDevice();
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before discoverDevice, so the permission result requested
        // there is not missed. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(usbReceiver, filter);
        discoverDevice();
        presenter = new UploadDataPresenter(this);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_upload_data);
        initToolBar("上传数据");
    }

    /**
     * Always selects index 0. If the launching intent carries a USB device that already has
     * permission, setup runs at once. Otherwise permission is requested for device 0, and the
     * answer arrives as ACTION_USB_PERMISSION. The intent's device is used only for the permission
     * check.
     */
    private void discoverDevice() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        massStorageDevices = UsbMassStorageDevice.getMassStorageDevices(this);

        // With no devices, returns early and leaves currentDevice and currentFs unchanged.
        if (massStorageDevices.length == 0) {
            Log.w(TAG, "no device found!");
            return;
        }

        currentDevice = 0;
        UsbDevice usbDevice = getIntent().getParcelableExtra(UsbManager.EXTRA_DEVICE);

        if (usbDevice != null && usbManager.hasPermission(usbDevice)) {
            Log.d(TAG, "received usb device via intent");
            setupDevice();
        } else {
            PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                    ACTION_USB_PERMISSION), 0);
            usbManager.requestPermission(massStorageDevices[currentDevice].getUsbDevice(), permissionIntent);
        }
    }

    /**
     * An IOException thrown before runOnUiThread leaves the unconnected layout showing.
     * runOnUiThread runs the block at once when already on the main thread, as it is when called
     * from the receiver.
     */
    private void setupDevice() {
        try {
            massStorageDevices[currentDevice].init();
            // only uses the first partition on the device
            currentFs = massStorageDevices[currentDevice].getPartitions().get(0).getFileSystem();
            Log.d(TAG, "Capacity: " + currentFs.getCapacity());
            Log.d(TAG, "Occupied Space: " + currentFs.getOccupiedSpace());
            Log.d(TAG, "Free Space: " + currentFs.getFreeSpace());
            Log.d(TAG, "Chunk size: " + currentFs.getChunkSize());
            UsbFile root = currentFs.getRootDirectory();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llUsbUnconnected.setVisibility(View.GONE);
                    llUsbConnected.setVisibility(View.VISIBLE);
                    tvUploadState.setText("正在上传数据中...");
                }
            });
            // Only the root directory is searched, and the name must match "ecg.data" exactly.
            // Each match starts its own CopyTask.
            UsbFile[] files = root.listFiles();
            for (UsbFile file : files) {
                if ("ecg.data".equals(file.getName())) {
                    startCopy(file);
                }
                Log.d(TAG, file.getName());
            }
        } catch (IOException e) {
            Log.e(TAG, "error setting up device", e);
        }
    }

    /**
     * Without write permission no copy starts. When a rationale is due, only a toast is shown and
     * no request is made. Otherwise a request is made, and a grant re-enters through
     * onRequestPermissionsResult.
     */
    private void startCopy(UsbFile usbFile) {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "需要文件权限", Toast.LENGTH_LONG).show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXT_STORAGE_WRITE_PERM);
                }
                return;
            }
            CopyTaskParam param = new CopyTaskParam();
            param.from = usbFile;
            // CopyTask appends ecgTime + ".temp" directly to this folder string.
            param.to = IrcFileUtils.getLongDataPathFolder(this);
            // The CopyTask constructor runs here on the calling thread and updates views.
            new CopyTask().execute(param);
        } catch (Exception e) {
            Log.e(TAG, "error staring to copy!", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(usbReceiver);
        // Closes the device only when a file system was mounted and the index still fits the
        // current array.
        if (currentFs != null && currentDevice != -1 && currentDevice < massStorageDevices.length) {
            massStorageDevices[currentDevice].close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relists the root of the mounted file system and restarts the copy. If setup never
        // succeeded, currentFs is null and nothing happens.
        if (requestCode == REQUEST_EXT_STORAGE_WRITE_PERM && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && currentFs != null) {
            try {
                for (UsbFile file : currentFs.getRootDirectory().listFiles()) {
                    if ("ecg.data".equals(file.getName())) {
                        startCopy(file);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "error listing files", e);
            }
        }
    }


    @Override
    public void uploadDataSuccess() {
        // 删除文件夹下的所有数据
        FileUtils.deleteAllInDir(IrcFileUtils.getLongDataPathFolder(this));
        AppApplication.getAppInstance().getLongMonitoringBean().setIsUpload(1);
        AppApplication.getAppInstance().getLongMonitoringBean().setIsUsage(0);
        ToastUtil.showShort(this, "上传成功");
        startActivity(new Intent(this, UploadSuccessActivity.class));
        finish();
    }

    @Override
    public void uploadDataFail(String error) {
        ToastUtil.showShort(this, error);
    }

    @Override
    public void progress(final int progress) {
        // Called from the upload callback thread, so the UI work is posted. The value is a
        // percentage, so the maximum is reset to 100, replacing the byte-based maximum that the
        // copy stage set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setMaxProgress(100);
                progressBar.setProgress(progress);
                System.out.println("进度：" + progress);
            }
        });

    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Must be constructed on the UI thread because its constructor changes views. doInBackground
     * copies the file and onPostExecute starts the conversion.
     */
    private class CopyTask extends AsyncTask<CopyTaskParam, Integer, Void> {

        private CopyTaskParam param;
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background work ends.
         */
        private boolean copyFailed;

        public CopyTask() {
            getToolbar().setVisibility(View.INVISIBLE);
            vToolbarLine.setVisibility(View.INVISIBLE);
            tvUploadState.setText("正在复制数据...");
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(CopyTaskParam... params) {
            long now = System.currentTimeMillis();
            param = params[0];
            OutputStream os = null;
            InputStream is = null;
            try {
                long offset;
                // The same ecgTime names the temp, data, keyswitch and zip files in every later
                // stage.
                String ecgTime = AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime();
                os = new BufferedOutputStream(
                        new FileOutputStream(param.to + ecgTime + ".temp"));
                is = new UsbFileInputStream(param.from);
                offset = 0;
                // The buffer is one file-system chunk, so each read fills up to one chunk.
                byte[] bytes = new byte[currentFs.getChunkSize()];
                int read;
                Log.d(TAG, "Copy file with length: " + param.from.getLength());
                while ((read = is.read(bytes)) != -1) {
                    os.write(bytes, 0, read);
                    offset += read;
                    int max;
                    // Scales progress so the int cannot overflow. A 3,221,225,472-byte file
                    // exceeds Integer.MAX_VALUE, so offsets are reported in KiB against a maximum
                    // of 3,145,728. onProgressUpdate applies the same rule, so value and maximum
                    // stay in the same unit.
                    if (param.from.getLength() > (long) Integer.MAX_VALUE) {
                        max = (int) (offset / 1024);
                    } else {
                        max = (int) offset;
                    }
                    publishProgress(max);
                }
                // On the success path the streams are closed here. On the error path closeQuietly
                // handles them.
                os.close();
                is.close();
            } catch (IOException e) {
                // Errors are logged and the streams closed; onPostExecute then stops the chain.
                copyFailed = true;
                closeQuietly(os);
                closeQuietly(is);
                Log.e(TAG, "error copying!", e);
            }
            Log.d(TAG, "copy time: " + (System.currentTimeMillis() - now));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failed copy stops the chain here, so no conversion, zip or upload follows.
            if (copyFailed) {
                tvUploadState.setText("复制数据失败");
                return;
            }
            tvUploadState.setText("开始转化数据...");
            // Conversion reads the whole temp file into memory, so it runs off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    convertData();
                }
            }).start();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int maxLength;
            if (param.from.getLength() > (long) Integer.MAX_VALUE) {
                maxLength = (int) (param.from.getLength() / 1024);
            } else {
                maxLength = (int) param.from.getLength();
            }
            tvUploadSpeed.setText(values[0] + "/" + maxLength);
            progressBar.setMaxProgress(maxLength);
            progressBar.setProgress(values[0]);
        }

    }

    /**
     * Parses endTime and ecgTime as ints. A bad value, or any other exception, is printed and the
     * chain stops without a UI update. If the temp file is missing, nothing happens. On success
     * compressData is posted to the UI thread.
     */
    private void convertData() {
        try {
            // rawCount = (endTime - startTime) * 10
            String ecgTime = AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime();
            int endTiem = Integer.valueOf(AppApplication.getAppInstance().getLongMonitoringBean().getEndTime());
            int startTime = Integer.valueOf(ecgTime);
            // For example, ecgTime 1000 and endTime 1100 give rawCount 1000.
            int rawCount = (endTiem - startTime) * 10;

            String tempPath = IrcFileUtils.getLongDataPathFolder(this) + ecgTime + ".temp";
            if (FileUtils.isFileExists(tempPath)) {
                byte[] rawBytes = FileIOUtils.readFile2BytesByStream(tempPath);

                // 输出数据文件的字节数组
                byte[] outDataByte = new byte[(rawBytes.length / 64) * 50];
                // 输出关键数据文件的字节数组
                byte[] outKeyByte = new byte[(rawBytes.length / 64)];

                // 每个64字节的块中：前50字节为数据，第52个字节为关键数据
                int outDataCount = 0;
                int outKeyCount = 0;
                // rawCount bounds the byte offset i, not the block count. With rawCount 1000, i
                // takes the values 0, 64, …, 960, which is 16 blocks, giving 800 data bytes and 16
                // key bytes. A trailing partial block is never read.
                for (int i = 0; i < rawCount && i + 64 <= rawBytes.length; i = i + 64) {
                    // Byte i+50 and bytes i+52 through i+63 of each block are skipped.
                    for (int j = i; j < i + 52; j++) {
                        if (j == i + 51) {
                            //关键数据
                            outKeyByte[outKeyCount] = rawBytes[j];
                            outKeyCount++;
                        } else if (j < i + 50) {
                            outDataByte[outDataCount] = rawBytes[j];
                            outDataCount++;
                        }
                    }
                }
                FileIOUtils.writeFileFromBytesByStream(IrcFileUtils.getLongDataPathFolder(this) + ecgTime + ".data", Arrays.copyOf(outDataByte, outDataCount));
                FileIOUtils.writeFileFromBytesByStream(IrcFileUtils.getLongDataPathFolder(this) + ecgTime + ".keyswitch", Arrays.copyOf(outKeyByte, outKeyCount));
                // compressData updates views and calls the presenter, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvUploadState.setText("开始压缩数据");
                        compressData();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zips whichever of ".data" and ".keyswitch" exist into ecgTime + ".zip". The upload starts
     * when zipping succeeds; a failed zip is deleted. If that zip already exists, it is uploaded
     * as is.
     */
    private void compressData() {
        String ecgTime = AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime();
        String parentPath = IrcFileUtils.getLongDataPathFolder(this) + ecgTime + ".zip";
        final File zipFile = new File(parentPath);
        if (!zipFile.exists()) {
            tvUploadState.setText("正在压缩数据...");
            //开始压缩文件
            String ecgDataPath = IrcFileUtils.getLongDataPathFolder(this)
                    + ecgTime + ".data";
            String ecgKeyPath = IrcFileUtils.getLongDataPathFolder(this)
                    + ecgTime + ".keyswitch";
            ArrayList<File> files = new ArrayList<>();
            if (FileUtils.isFileExists(ecgDataPath)) {
                files.add(new File(ecgDataPath));
            }
            if (FileUtils.isFileExists(ecgKeyPath)) {
                files.add(new File(ecgKeyPath));
            }
            ZipManager.zip(files, parentPath, new IZipCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(final int percentDone) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onFinish(final boolean success) {
                    // The zip callback's thread is not assumed, so the view update and the upload
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (!success) {
                                zipFile.delete();
                                tvUploadState.setText("压缩数据失败");
                                return;
                            }
                            tvUploadState.setText("正在上传数据...");
                            uploadData();
                        }
                    });
                }
            });
        } else {
            tvUploadState.setText("正在上传数据...");
            uploadData();
        }
    }

    /**
     * The path must match the zip name built in compressData, since both use the same folder and
     * ecgTime.
     */
    private void uploadData() {
        String ecgTime = AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime();
        String ecgDataPath = IrcFileUtils.getLongDataPathFolder(UploadDataActivity.this)
                + ecgTime + ".zip";
        presenter.uploadDataToOss(UploadDataActivity.this, ecgDataPath);
    }

    /**
     * Accepts null and swallows close errors, so only the copy error is logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * from is the USB file to read, and to is the destination folder path.
     */
    private static class CopyTaskParam {
        UsbFile from;
        String to;
    }
}
