/*
 * Hosts the main screen for a Bluetooth ECG recorder: it connects to the saved device, streams
 * live ECG samples onto a scrolling curve with a running heart rate, shows battery level and
 * long-recording status, and routes to the monitoring, long-recording and QTC screens. Tapping
 * start subscribes to a notify characteristic, and only once that succeeds is a start command
 * written. Each 20-byte packet is then split into 16-bit samples that are filtered, plotted and
 * fed to a heart-rate routine. Button state is shared through isDataActive. A broadcast receiver
 * and stopMeasure reset it, and the saved long-monitoring bean gates which feature a tap may open.
 */
package irc.cn.com.irchospital.healthDetection.ecg;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.example.heartalgorithm.HeartAlgorithm;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.dialog.QTCDialog;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.ecg.bean.PointContainer;
import irc.cn.com.irchospital.common.ecg.view.CurveView;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.NotiUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ScreenUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.EcgMonitoringActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitorActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitoringBean;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcEcgActivity;
import irc.cn.com.irchospital.record.EcgMonitoringRecordActivity;
import irc.com.cn.algorithm.CppLinker;

import java.util.Arrays;
import java.util.Objects;

public class EcgMainActivity extends BaseActivity {
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;
    @BindView(R.id.ecg)
    CurveView ecg;
    @BindView(R.id.btn_start_stop)
    Button btnStartStop;
    @BindView(R.id.iv_ecg_monitoring)
    ImageView ivEcgMonitoring;
    @BindView(R.id.iv_long_duration_monitoring)
    ImageView ivLongDurationMonitoring;
    @BindView(R.id.iv_qtc)
    ImageView ivQtc;
    @BindView(R.id.ll_hr)
    LinearLayout llHr;
    @BindView(R.id.tv_monitoring_state)
    TextView tvMonitoringState;
    @BindView(R.id.tv_connect_device)
    TextView tvConnectDevice;
    @BindView(R.id.tv_curr_hr)
    TextView tvCurrHr;
    /**
     * Scratch buffer passed on every call to HeartAlgorithm.heart_rate, so beat history carries
     * over from one sample to the next for the life of the activity.
     */
    private int[] mBeat_arr = new int[9];
    /**
     * True from the first nonzero-header packet after start until stopMeasure finishes or the
     * device drops; it decides whether the start/stop button starts or stops.
     */
    private boolean isDataActive;
    /**
     * Vertical pixels per thousand filtered units, set in initData to 31dp (about 93px at density
     * 3).
     */
    private int gain = 0;
    /**
     * X position of the next plotted point; it wraps to zero before reaching pointContainerSize -
     * 1.
     */
    private int index = 0;
    private int pointContainerSize;
    private PointContainer pointContainer;
    /**
     * Samples are drawn only while this is true: onStart clears it and onResume sets it.
     */
    private boolean isForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; the receiver stays active across pause and
        // resume.
        registerReceiver(receiver, getFilter());
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_ecg_main);
        initToolBar("动态心电记录仪");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ecg, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, since connection and long-recording state may
        // have changed in other activities.
        updateView();
        readBattery();
        isForeground = true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Drawing stays off until onResume runs; the curve is emptied so a restarted screen
        // doesn't show stale points. pointContainer must already exist from initData.
        isForeground = false;
        pointContainer.clearData();
        ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
        ecg.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_record) {
            Intent intent = new Intent(this, EcgMonitoringRecordActivity.class);
            intent.putExtra("defaultSelected", 0);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    private void updateView() {
        // Three states come from the shared bean: no bean or recordId 0 means nothing is running,
        // a missing endTime means a long recording is in progress, and a set endTime means its
        // data still waits for upload.
        if (AppApplication.getAppInstance().getLongMonitoringBean() == null || AppApplication.getAppInstance().getLongMonitoringBean().getRecordId() == 0) {
            tvMonitoringState.setTextColor(Color.parseColor("#999999"));
            tvMonitoringState.setText("当前无项目运行");
        } else {
            if (AppApplication.getAppInstance().getLongMonitoringBean().getEndTime() == null) {
                tvMonitoringState.setTextColor(Color.parseColor("#15A5FE"));
                tvMonitoringState.setText("长程心电记录正在进行");
            } else {
                tvMonitoringState.setTextColor(Color.parseColor("#15A5FE"));
                tvMonitoringState.setText("长程心电数据未上传");
            }
        }
        // The connected layout is used when the BLE manager reports at least one connected device;
        // only the first device is ever used elsewhere.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            tvConnectDevice.setVisibility(View.GONE);
            llHr.setVisibility(View.VISIBLE);
            ivEcgMonitoring.setImageResource(R.drawable.ic_ecg_main_ecg__monitoring_conneted);
            ivLongDurationMonitoring.setImageResource(R.drawable.ic_ecg_main_long_duration__monitoring_connected);
            ivQtc.setImageResource(R.drawable.ic_ecg_main_sport_connected);
            btnStartStop.setVisibility(View.VISIBLE);
        } else {
            deviceDisconnectedUI();
        }


    }

    private void deviceDisconnectedUI() {
        tvConnectDevice.setVisibility(View.VISIBLE);
        llHr.setVisibility(View.GONE);
        // Also resets the start/stop button to its idle look, so a later reconnect starts from the
        // not-viewing state.
        isDataActive = false;
        btnStartStop.setText("查看心电");
        btnStartStop.setTextColor(Color.parseColor("#15a5fe"));
        btnStartStop.setBackgroundResource(R.drawable.selector_ecg_start_monitoring);
        ivEcgMonitoring.setImageResource(R.drawable.ic_ecg_main_ecg__monitoring);
        ivLongDurationMonitoring.setImageResource(R.drawable.ic_ecg_main_long_duration__monitoring);
        ivQtc.setImageResource(R.drawable.ic_ecg_main_sport);
        btnStartStop.setVisibility(View.GONE);
    }
    @Override
    protected void initData() {
        super.initData();
        updateView();
        // Derives drawing scale. Points are spaced 0.5dp apart, so the container holds one screen
        // width of points, e.g. 1080px / 1.5px = 720 at density 3. The native low-pass filter is
        // set up here before any sample reaches drawEcg.
        gain = DensityUtils.dp2px(this, 31f);
        float ration = DensityUtils.dp2pxf(this, 0.5f);
        ecg.setRation(ration);
        pointContainerSize = (int) (ScreenUtils.getScreenWidth(this) / ration);
        pointContainer = new PointContainer(pointContainerSize);
        CppLinker.initFilterFu();
    }

    @OnClick({R.id.btn_start_stop, R.id.ll_ecg_monitoring, R.id.ll_long_duration_monitoring, R.id.ll_qtc, R.id.rl_connet_or_hr})
    public void onViewClicked(View view) {
        // Every tap first needs Bluetooth on; if it is off, the tap only asks to enable it and
        // does nothing else.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
            return;
        }
        // The connection area only reconnects when nothing is connected; when a device is already
        // connected the tap does nothing.
        if (view.getId() == R.id.rl_connet_or_hr) {//未连接时连接上次保存的设备
            if (BleManager.getInstance().getAllConnectedDevice().size() == 0) {
                scanAndConnect();
            }
            return;
        }
        //未在查看心电时开始查看，否则结束查看
        if (view.getId() == R.id.btn_start_stop) {
            if (!isDataActive) {
                sendEcgOrder();
            } else {
                stopMeasure();
            }
            return;
        }
        // The feature tiles below need a connected device and a loaded long-monitoring bean. If
        // the bean is missing, it is fetched and the long-recording screen opens, whichever tile
        // was tapped.
        if (BleManager.getInstance().getAllConnectedDevice().size() == 0) {
            ToastUtil.showShort(this, "请连接设备");
            return;
        }
        if (AppApplication.getAppInstance().getLongMonitoringBean() == null) {
            getLatestMonitoring();
            return;
        }
        if (view.getId() == R.id.ll_long_duration_monitoring) {
            Intent intent = new Intent();
            intent.setClass(this, LongMonitorActivity.class);
            startActivity(intent);
        } else {
            LongMonitoringBean longMonitoringBean = AppApplication.getAppInstance().getLongMonitoringBean();
            // A nonzero recordId with no endTime means a long recording is running, and it blocks
            // the other features. A set endTime means its data is not uploaded yet.
            if (longMonitoringBean.getRecordId() != 0 && longMonitoringBean.getEndTime() == null) {
                showStopLongMonitoring();
                return;
            }
            // Reached only when no recording is running, so a set endTime here means finished data
            // that is not yet uploaded.
            if (longMonitoringBean.getEndTime() != null) {
                showUnUploadDialog();
                return;
            }
            if (view.getId() == R.id.ll_ecg_monitoring) {
                startActivity(new Intent(this, EcgMonitoringActivity.class));
            } else if (view.getId() == R.id.ll_qtc) {//去qtc检测页面显示弹窗
                showQtcTestDialog();
            }
        }


    }

    private void sendEcgOrder() {
        // The progress dialog is skipped when a measurement is already marked active app-wide; it
        // is dismissed by the first data packet or by a failure callback.
        if (!AppApplication.getAppInstance().isMeasuring()) {
            showProgressDialog("正在开始，请稍等...");
        }
        if (BleManager.getInstance().getAllConnectedDevice().size() <= 0) {
            return;
        }
        BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
        // Subscribes to notifications on characteristic fe02 of service fe00; the start command is
        // written from onNotifySuccess, so samples cannot arrive before the subscription exists.
        BleManager.getInstance().notify(
                bleDevice,
                "0000fe00-0000-1000-8000-00805f9b34fb",
                "0000fe02-0000-1000-8000-00805f9b34fb",
                ecgNotifyCallback);
    }

    /**
     * Shared callback for the ECG stream; onDestroy removes it by the same fe02 characteristic.
     */
    public final BleNotifyCallback ecgNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {//开启成功后再写固定指令
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
                // Writes the fixed start command to characteristic fe01. A failed write dismisses
                // the dialog and shows a toast; a successful one waits for data packets to update
                // the UI.
                BleManager.getInstance().write(
                        bleDevice,
                        "0000fe00-0000-1000-8000-00805f9b34fb",
                        "0000fe01-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F11"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                dismissProgressDialog();
                                ToastUtil.showShort(EcgMainActivity.this, "开始失败，请重试");
                            }
                        });
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            dismissProgressDialog();
            ToastUtil.showShort(EcgMainActivity.this, "开始失败，请重试");
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Only 20-byte packets are parsed: a 2-byte header, then nine 2-byte samples.
            if (data == null || data.length != 20) {
                return;
            }
            int callBack = data[0] & 0xFF;
            // The first packet whose header byte is nonzero moves the screen into viewing state
            // and swaps the button to its stop look.
            if (!isDataActive && data[0] != 0) {
                isDataActive = true;
                dismissProgressDialog();
                btnStartStop.setText("结束查看");
                btnStartStop.setBackgroundResource(R.drawable.selector_ecg_stop_monitoring);
                btnStartStop.setTextColor(Color.parseColor("#ffffff"));
            }
            // Walks the nine samples at offsets 2, 4, … 18, so the last copyOfRange ends exactly
            // at index 20.
            for (int i = 2; i < data.length; ) {
                byte[] dst = Arrays.copyOfRange(data, i, i + 2);
                i += 2;
                // Big-endian signed 16-bit: the high byte is sign-extended by the shift and the
                // low byte masked. For example, bytes 0x01 0x2C give 300 and 0xFF 0x38 give -256 |
                // 56 = -200.
                int ecgNum = (dst[0] << 8) | (dst[1] & 0xFF);
                // Clamps to ±32764; the upper clamp applies only when the header byte is nonzero.
                if (ecgNum > 32764 && data[0] != 0) {
                    ecgNum = 32764;
                } else if (ecgNum < -32764) {
                    ecgNum = -32764;
                }
                // Plotting needs both the foreground flag and a nonzero header byte, while the
                // heart-rate routine below receives every sample.
                if (isForeground && callBack != 0) {
                    drawEcg(ecgNum);
                }
                final int hr = HeartAlgorithm.heart_rate(ecgNum, 0, mBeat_arr);
                // A positive return is taken as a new heart-rate value; zero or negative results
                // leave the last shown rate in place.
                if (hr > 0) {//获取心率
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCurrHr.setText(hr + "");
                        }
                    });
                }
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives without an action. Screen, power and
            // battery actions are registered but match no case, so they are ignored.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // Only the fully-off state resets the UI; turning-on and turning-off
                    // transitions are ignored.
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        deviceDisconnectedUI();
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Any ACL disconnect resets the UI, whichever remote device it came from.
                    deviceDisconnectedUI();
                    break;
            }
        }
    };

    public IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙状态改变
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);// 蓝牙设备已连接
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);// 蓝牙设备已断开
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);// 屏幕灭屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);// 屏幕亮屏广播
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);// 插入充电插头
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);// 拔出充电插头
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);// 电池电量信息广播
        return intentFilter;
    }

    private void drawEcg(int ecgNum) {
        // The raw value goes through the native low-pass filter whose state initData set up, so
        // samples must arrive in order.
        int fileterNum = CppLinker.filterLp(ecgNum);
        ECGPoint point = new ECGPoint();
        point.pointX = index;
        if (ecgNum == 60000) {//60000表示脱落
            point.pointY = gain * 1;
        } else {
            // Scales the filtered value to pixels, e.g. 1500 filtered units with gain 93px give
            // 1.5 × 93 = 139.5.
            point.pointY = (float) (fileterNum / 1000.0) * gain;
        }
        // The container is given the point and handles the translation for drawing; index only
        // supplies the x coordinate.
        pointContainer.addPointAsTranslationChangeform2(point);
        index++;
        // With 720 slots, index runs 0 to 718 and then returns to 0.
        if (index == (pointContainerSize - 1)) {
            index = 0;
        }
        // Redraws once every six samples instead of per sample, which limits view work; with index
        // 0 counted as a multiple of 6, a wrap also triggers a redraw.
        if (index % 6 == 0) {
            ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
        }
    }


    /**
     * 结束测量
     */
    public void stopMeasure() {
        showProgressDialog("正在结束，请稍等...");
        // Writes the stop command to fe01. Success, failure and the no-device case all end in
        // handleEndMeasure, so the UI is reset even if the device never hears the command.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().write(
                    bleDevice,
                    "0000fe00-0000-1000-8000-00805f9b34fb",
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    HexUtil.hexStringToBytes("7F13"),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            handleEndMeasure();
                        }

                        @Override
                        public void onWriteFailure(final BleException exception) {
                            handleEndMeasure();
                        }
                    });
        } else {
            handleEndMeasure();
        }
    }

    private void handleEndMeasure() {
        // The 500 ms delay keeps the ending dialog visible briefly before the button returns to
        // its start look.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                isDataActive = false;
                btnStartStop.setText("查看心电");
                btnStartStop.setTextColor(Color.parseColor("#15a5fe"));
                btnStartStop.setBackgroundResource(R.drawable.selector_ecg_start_monitoring);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Drops the ECG notify callback on fe02 of the first connected device, so packets no
        // longer reach this destroyed screen; the device itself stays connected.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().removeNotifyCallback(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000fe02-0000-1000-8000-00805f9b34fb");
        }
    }

    private void showUnUploadDialog() {
        // The dialog's single button closes it with no other action; the tap that led here is not
        // carried out.
        IrcBaseDialogOneButtonNew ircBaseDialogOneButtonNew = new IrcBaseDialogOneButtonNew(this);
        ircBaseDialogOneButtonNew.setTitle("提示");
        ircBaseDialogOneButtonNew.setContent("若需使用该功能，请先上传长程心电记录数据");
        ircBaseDialogOneButtonNew.setButtonListener("好", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        ircBaseDialogOneButtonNew.show();
    }

    private void showStopLongMonitoring() {
        IrcBaseDialogOneButtonNew ircBaseDialogOneButtonNew = new IrcBaseDialogOneButtonNew(this);
        ircBaseDialogOneButtonNew.setTitle("提示");
        ircBaseDialogOneButtonNew.setContent("若需使用该功能，请先结束运行中的长程心电记录");
        ircBaseDialogOneButtonNew.setButtonListener("好", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        ircBaseDialogOneButtonNew.show();
    }

    /**
     * 连接设备
     * 进行扫描搜索，，这是在连接事后对上次存储mac地址设备进行连接
     * 对设备进行连接
     */
    public void scanAndConnect() {
        // The saved MAC must be a valid address, otherwise the method returns without a dialog or
        // toast.
        String mac = SPUtils.get(AppApplication.getAppInstance(), "macAddress", "").toString();
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        showProgressDialog("正在连接设备，请稍等...");
        String[] deviceNameArray = new String[]{"iRC", "IRC", "R-square", "R-squared"};
        // Scan rules combine an accepted name list with the saved MAC and a 3-second timeout, and
        // autoConnect is off, so each attempt is a single direct try.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)//是否自动连接
                .setDeviceName(true, deviceNameArray)// 只扫描指定广播名的设备，可选
                .setScanTimeOut(3000)
                .setDeviceMac(mac)// 只扫描指定mac的设备，可选
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                //扫面开始
            }

            @Override

            public void onScanning(BleDevice bleDevice) {
                //扫面中

            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                //扫面结束
                if (scanResult == null) {
                    connetDevice();
                }
            }

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissProgressDialog();
                ToastUtil.showLong(AppApplication.getAppInstance(), "连接失败,请确保设备在旁边后，重新尝试！");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                //连接成功
                dismissProgressDialog();
                // Reads battery and refreshes the layout; the posted runnable that follows has an
                // empty body.
                handleConnectSuccess();
                if (AppApplication.getAppInstance().isMeasuring()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }

            }


            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                //断开连接
                dismissProgressDialog();

            }
        });
    }

    public void connetDevice() {
        // Reads the same macAddress key through SPUtil with a null default; checkBluetoothAddress
        // returns false for null, so a missing address ends the method.
        String mac = SPUtil.getString(AppApplication.getAppInstance(), "macAddress", null);
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissProgressDialog();
                ToastUtil.showShort(AppApplication.getAppInstance(), "连接失败，请确保设备有电且在身边,重新尝试！");

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Same success path as the scan flow: battery and layout are refreshed through
                // handleConnectSuccess.
                dismissProgressDialog();
                handleConnectSuccess();
                AppApplication.getAppInstance().isMeasuring();

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissProgressDialog();
            }
        });

    }

    private void readBattery() {
        if (BleManager.getInstance().getAllConnectedDevice().size() == 0) {
            return;
        }
        BleDevice device = BleManager.getInstance().getAllConnectedDevice().get(0);
        // Reads the standard Battery Level characteristic (0x2A19) of the Battery Service (0x180F)
        // from the first connected device.
        BleManager.getInstance().read(
                device, "0000180f-0000-1000-8000-00805f9b34fb",
                "00002a19-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(final byte[] data) {
                        // 读取特征值数据成功
                        String batteryLevelStr = HexUtil.encodeHexStr(data);
                        int batteryLevel = Integer.parseInt(batteryLevelStr, 16);
                        AppApplication.getAppInstance().setBatteryLevel(batteryLevel);
                        tvBatteryLevel.setText(batteryLevel + "%");
                        // At 10% or below a system notification is also raised on each successful
                        // read, which happens on every resume and connect.
                        if (batteryLevel <= 10) {
                            NotiUtils.batteryNoti(batteryLevel);
                        }
                    }

                    @Override
                    public void onReadFailure(final BleException exception) {
                        // 读取特征值数据失败
                        tvBatteryLevel.setText("无");
                    }
                });
    }

    /**
     * Runs after either connect path so the new battery level and connected layout appear without
     * waiting for onResume.
     */
    private void handleConnectSuccess() {
        readBattery();
        updateView();
    }

    private void getLatestMonitoring() {
        showProgressDialog("正在获取数据...");
        // Fetches the latest long-monitoring record, stores its data app-wide for updateView and
        // onViewClicked, and then always opens the long-recording screen.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_LATEST_MONITORING, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                BaseResp<LongMonitoringBean> longMonitoringBeanBaseResp
                        = new Gson().fromJson(result, new TypeToken<BaseResp<LongMonitoringBean>>() {
                }.getType());
                // If the response carries no data, the stored bean stays null and the next tile
                // tap fetches again.
                AppApplication.getAppInstance().setLongMonitoringBean(longMonitoringBeanBaseResp.getData());
                Intent intent = new Intent();
                intent.setClass(EcgMainActivity.this, LongMonitorActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String info) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), info);

            }
        });
    }

    private void showQtcTestDialog() {
        // The positive button opens the QTC screen; the negative one opens a second dialog built
        // with a different type value.
        QTCDialog qtcDialog = new QTCDialog(this, R.style.CustomDialog, 3);
        qtcDialog.setPositiveBtnClickLister(new QTCDialog.OnPositiveBtnClickLister() {
            @Override
            public void onClick() {
                Intent intent = new Intent(EcgMainActivity.this, QtcEcgActivity.class);
                startActivity(intent);
            }
        });
        qtcDialog.setNegetiveBtnClickLister(new QTCDialog.OnNegetiveBtnClickLister() {
            @Override
            public void onClick() {
                showCannotQtcDialog();
            }
        });
        qtcDialog.show();
    }

    private void showCannotQtcDialog() {
        // Shown in place of the QTC screen when the user declines in the first dialog; it sets no
        // listeners.
        QTCDialog qtcDialog = new QTCDialog(this, R.style.CustomDialog, 1);
        qtcDialog.show();
    }
}
