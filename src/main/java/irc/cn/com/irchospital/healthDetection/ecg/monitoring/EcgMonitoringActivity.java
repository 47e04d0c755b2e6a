/*
 * Runs a long ECG monitoring session from a Bluetooth LE device found by its saved MAC address.
 * Each 20-byte ECG notification frame is drawn as a waveform, fed sample by sample to the
 * heart-rate routine, and stored in append-only files (.data, .state, .dat, .loss) named from
 * filePath, while per-beat results also go to the database. A session starts at sendEcgOrder,
 * continues through the notify subscription and the command write in onNotifySuccess, and begins
 * when the first frame with a non-zero counter reaches initStartMeasure. While the link is down,
 * insertDataTimer feeds filler frames and keeps reconnecting. stopMeasure leads to
 * handleEndMeasure, which flushes the buffers, finalises the RecordBean and opens the record
 * screen. The measuring and charging flags live on AppApplication, so other screens and the
 * service share them.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.ecg.DataTransferUtils;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.ecg.bean.PointContainer;
import irc.cn.com.irchospital.common.ecg.view.CurveView;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.EcgDataUtils;
import irc.cn.com.irchospital.common.utils.FileIOUtils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.LocationUtil;
import irc.cn.com.irchospital.common.utils.NotiUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ScreenUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.NoClickSeekBar;
import irc.cn.com.irchospital.healthDetection.bean.BeatInfo;
import irc.cn.com.irchospital.healthDetection.service.MeasureStateService;
import irc.cn.com.irchospital.me.device.dfu.DfuActivity;
import irc.cn.com.irchospital.record.EcgMonitoringRecordActivity;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;
import irc.com.cn.algorithm.CppLinker;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class EcgMonitoringActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_start_stop)
    Button btnStartStop;
    @BindView(R.id.tv_monitoring_state)
    TextView tvMonitoringState;
    // 7天的秒数
    private int totalSecends = 60 * 60 * 24 * 7;
    @BindView(R.id.tv_monitoring_time)
    TextView tvMonitoringTime;
    @BindView(R.id.tv_charge_state)
    TextView tvChargeState;
    @BindView(R.id.ecg)
    CurveView ecg;
    /**
     * X position of the next point drawn. It wraps to 0 at pointContainerSize - 1, so the trace
     * restarts at the left edge.
     */
    private int index = 0;

    /**
     * Pixel height of 1000 filtered units. initView sets it to 31 dp.
     */
    private int gain = 0;


    private PointContainer pointContainer;
    /**
     * Number of points that fit across the screen width. initView computes it from the per-point
     * ratio.
     */
    private int pointContainerSize;

    /**
     * Filled by HeartAlgorithm.heart_rate. Slots 1, 2, 3, 6 and 8 are read when a beat is
     * reported: the atrial fibrillation count, beat type, bigeminy, R location and QTc.
     */
    private int[] beatInfo = new int[9];
    /**
     * Mean of the last five beats, or of fewer at the start, as shown in tvCurrHr.
     */
    private int curHRValue;
    /**
     * Sum of every clamped beat rate in the session. At the end it is divided by totalBeat to give
     * the stored average rate.
     */
    private int sumHr;
    @BindView(R.id.tv_curr_hr)
    TextView tvCurrHr;
    /**
     * Session start in whole seconds since the epoch. It feeds the file path, the elapsed-time
     * display and the QTc upload time.
     */
    private long measureStartTime;

    /**
     * Base path of the session files. Suffixes .data, .state, .dat and .loss are appended to it,
     * and the database rows are keyed by it.
     */
    private String filePath;
    /**
     * True between onResume and onPause. The chart and the heart-rate text are updated only while
     * it is set.
     */
    private boolean isForeground;
    private int duration;

    /**
     * Ring of the last five beat rates, written at slot (totalBeat - 1) % 5.
     */
    private int[] avg5Hr = new int[5];
    /**
     * Beats reported in this session. It also serves as the running beat number stored with each
     * beat.
     */
    private int totalBeat;
    // 运动状态
    private byte[] motionState5s = new byte[139];

    /**
     * 18000 bytes holds 9000 two-byte samples, which is 1000 frames of nine samples. The state
     * buffer is 18000 / 18 = 1000 bytes, one per frame, so both buffers fill after the same 1000
     * frames.
     */
    private int bufferSize = 18000;
    private ByteBuffer dataBuffer = ByteBuffer.allocate(bufferSize);
    private ByteBuffer stateBuffer = ByteBuffer.allocate(bufferSize / 18);
    /**
     * Each saveResult record takes 4 + 2 + 1 + 4 = 11 bytes, so 1100 bytes hold exactly 100 beats
     * before a flush.
     */
    private ByteBuffer resultBuffer = ByteBuffer.allocate(1_100);

    /**
     * Milliseconds of filler fed since the link dropped. Each handler tick adds 36.
     */
    private int disconnectDuration;
    // 断开期间每36ms插入一帧填充数据，每36秒尝试重新连接
    public Handler insertDataTimer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            disconnectDuration += 36;
            // True on every 1000th tick, since 1000 × 36 = 36000 ms. With a device still connected
            // only the ECG subscription is renewed; otherwise a full scan and connect is started.
            if (disconnectDuration % 36000 == 0) {
                if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                    sendEcgOrder();
                } else {
                    scanAndConnect();
                }
            }
            ecgNotifyCallback.onCharacteristicChanged(EcgDataUtils.insertData);
            insertDataTimer.sendEmptyMessageDelayed(1, 36);
            return false;
        }
    });
    /**
     * Frames of the right length received in this session, including filler frames. It is reset
     * only in handleEndMeasure.
     */
    private int totalPackage = 0;
    /**
     * Frame counter of the previous active frame, compared by handlePacketLoss.
     */
    private int lastPackageIndex = 0;
    /**
     * Added to a non-positive counter difference so that a counter wrap still gives a positive
     * gap.
     */
    private int maxPacketLoss = 255;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the latest
        // battery intent right away. That intent seeds the charging flag before any power
        // broadcast arrives.
        IntentFilter f = getFilter();
        Intent batteryStatus = registerReceiver(receiver, f);
        if (batteryStatus != null) {
            //Plugged状态下充电
            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = plugged == BatteryManager.BATTERY_STATUS_CHARGING;
            AppApplication.getAppInstance().setCharge(isCharging);
        }
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_ecg_monitoring);
        initToolBar("心电监护");
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Set when a frame with a non-zero counter arrives. It is cleared when Bluetooth turns off, on
     * disconnect, and at session end. Back navigation and the button's stop appearance depend on
     * it.
     */
    private boolean isDataActive;

    @Override
    public void onBackPressed() {
        // Back is blocked while a measurement runs, so the user must stop first.
        if (isDataActive || AppApplication.getAppInstance().isMeasuring()) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One-button notice shown when back is pressed during a session. Its button listener does
     * nothing, so the Activity stays open.
     */
    private void handleBack() {
        IrcBaseDialogOneButtonNew dialogOneButton = new IrcBaseDialogOneButtonNew(this);
        dialogOneButton.setTitle("提示");
        dialogOneButton.setContent("请停止监测后，在点击返回");
        dialogOneButton.setButtonListener("我知道了", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        });
        dialogOneButton.show();
    }

    @Override
    protected void initView() {
        super.initView();
        // Unlock slider: reaching 100 leaves lock mode. Releasing the slider snaps it back to 0,
        // so a partial slide never unlocks.
        sbUnlock.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 100) {
                    lock = false;
                    handleUnLock();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(0);
            }
        });

        gain = DensityUtils.dp2px(this, 31);
        // A device may already be connected from an earlier screen. In that case the heart-rate
        // panel replaces the connect prompt at once.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            llHr.setVisibility(View.VISIBLE);
            tvConnectDevice.setVisibility(View.GONE);
        }

        // Shows elapsed time immediately when a session is already running, for example when the
        // screen is reopened during measurement.
        updateTime();
        // Each point is 0.5 dp wide. For example, 1080 px / 1.5 px at density 3 gives 720 points
        // across the screen.
        float ratio = DensityUtils.dp2pxf(this, 0.5f);
        ecg.setRation(ratio);
        pointContainerSize = (int) (ScreenUtils.getScreenWidth(this) / ratio);
        pointContainer = new PointContainer(pointContainerSize);
        // Runs before any frame reaches drawEcg, which calls CppLinker.filterLp for every sample.
        CppLinker.initFilterFu();
    }

    /**
     * True while the black lock screen is shown. The charge broadcasts update the hint text only
     * in this state.
     */
    private boolean lock = false;

    /**
     * Switches to the black lock layout with a transparent status bar. After five seconds it sets
     * the window brightness to 0.
     */
    private void handleLock() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may unlock within the five seconds. Checking again keeps a late dim
                // from darkening an unlocked screen.
                if (lock) {
                    Window window = getWindow();
                    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                    localLayoutParams.screenBrightness = 0f;
                    window.setAttributes(localLayoutParams);
                }
            }
        }, 5 * 1000);


        toolbar.setVisibility(View.GONE);
        flEcg.setVisibility(View.GONE);
        clBottomSection.setVisibility(View.GONE);
        llConnectedBlack.setVisibility(View.VISIBLE);

        // The hint differs depending on whether the phone is charging when lock starts. Later
        // changes are applied by the receiver.
        if (AppApplication.getAppInstance().isCharge()) {
            tvChargeState.setText("请保持充电状态");
        } else {
            tvChargeState.setText("手机需保持充电状态");
        }
    }



    /**
     * Restores window brightness from the system setting and brings back the normal layout. If the
     * setting cannot be read, the window keeps whatever brightness it had, possibly 0.
     */
    private void handleUnLock() {
        try {
            int saveBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // 系统亮度为 0~255，窗口亮度为 0~1
            localLayoutParams.screenBrightness = saveBrightness / 255f;
            window.setAttributes(localLayoutParams);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.titleBarColor)
                .statusBarDarkFont(false)
                .init();

        toolbar.setVisibility(View.VISIBLE);

        flEcg.setVisibility(View.VISIBLE);
        clBottomSection.setVisibility(View.VISIBLE);
        llConnectedBlack.setVisibility(View.GONE);
    }

    private int totalQtc = 0;

    /**
     * The button label decides between start and stop. Start needs GPS on and location permission,
     * then either shows the connect prompt when no device is connected or subscribes to ECG data.
     * Stop also checks permission before calling stopMeasure.
     */
    @OnClick({R.id.btn_start_stop, R.id.iv_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_stop:
                if ("开始记录".equals(btnStartStop.getText())) {
                    if (LocationUtil.isGpsOpen(this) && judgePemission()) {
                        if (BleManager.getInstance().getAllConnectedDevice().size() == 0) {
                            llHr.setVisibility(View.GONE);
                            tvConnectDevice.setVisibility(View.VISIBLE);
                        } else {
                            sendEcgOrder();
                        }
                    }

                } else {
                    if (judgePemission()) {
                        stopMeasure();
                    }

                }
                break;
            case R.id.iv_lock:
                lock = true;
                handleLock();
                break;
        }
    }

    /**
     * Keeps the UI and the session in step with Bluetooth and power events. The removeMessages
     * call before each sendEmptyMessage keeps a second filler loop from running alongside the
     * first.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // Turning Bluetooth off ends the active-data state and asks the adapter to
                    // switch back on after one second.
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        tvConnectDevice.setVisibility(View.VISIBLE);
                        llHr.setVisibility(View.GONE);
                        isDataActive = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BleManager.getInstance().enableBluetooth();
                            }
                        }, 1000);
                    } else if (blueState == BluetoothAdapter.STATE_ON) {
                        // One second after Bluetooth comes back, a running session restarts the
                        // filler loop and reconnects directly by MAC.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppApplication.getAppInstance().isMeasuring()) {
                                    insertDataTimer.removeMessages(1);
                                    insertDataTimer.sendEmptyMessage(1);
                                    connetDevice();
                                }
                            }
                        }, 1000);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    tvConnectDevice.setVisibility(View.GONE);
                    llHr.setVisibility(View.VISIBLE);
                    tvCurrHr.setText("0");
                    break;
                // A link drop during a session starts filler frames at once, so the stored stream
                // stays continuous while connetDevice retries.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    tvConnectDevice.setVisibility(View.VISIBLE);
                    llHr.setVisibility(View.GONE);
                    isDataActive = false;
                    if (AppApplication.getAppInstance().isMeasuring()) {
                        insertDataTimer.removeMessages(1);
                        insertDataTimer.sendEmptyMessage(1);
                        connetDevice();
                    }
                    break;
                // Both charge cases update the application-wide flag. The lock-screen hint changes
                // only while locked.
                case Intent.ACTION_POWER_CONNECTED:
                case "test.charge":
                    AppApplication.getAppInstance().setCharge(true);
                    if (lock) {
                        tvChargeState.setText("请保持充电状态");
                    }
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                case "test.uncharge":
                    AppApplication.getAppInstance().setCharge(false);
                    if (lock) {
                        tvChargeState.setText("手机需保持充电状态");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Screen on/off and battery-changed are registered too, but the receiver's switch sends them
     * to its default case. The battery-changed entry is what makes the sticky read in onCreate
     * work.
     */
    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);// 用来判断设备是否接入
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);// 用来判断设备是否断开
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED); // 充电
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED); // 未充电
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return filter;
    }

    /**
     * Stops both handlers so no filler frame or timer tick runs after destruction. It also
     * detaches the ECG callback from the first connected device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        insertDataTimer.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().removeNotifyCallback(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000fe02-0000-1000-8000-00805f9b34fb");
        }
    }

    /**
     * Refreshes the battery level each time the screen returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        readBattery();
    }

    /**
     * Clears the chart and redraws it empty. Because isForeground is now false, incoming frames
     * are still processed but not drawn until resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        pointContainer.clearData();
        ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
        ecg.invalidate();
    }

    /**
     * Drops buffered raw and state bytes without writing them, and empties the chart. It is called
     * at session start so leftovers from before are discarded.
     */
    public void clearData() {
        dataBuffer.clear();
        stateBuffer.clear();
        pointContainer.clearData();
        ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
        ecg.invalidate();
    }

    /**
     * Handles one reported beat. The rate is clamped to 15–250, so 300 becomes 250 and 10 becomes
     * 15. It then updates the running sum and the five-beat mean, writes the raw result record,
     * and saves a BeatInfo row.
     */
    private void processResult(int beat) {

        totalBeat++;

        if (beat > 250) {
            beat = 250;
        } else if (beat < 15) {
            beat = 15;
        }

        sumHr += beat;

        curHRValue = getAvg5Hr(beat);

        // The text update is posted through runOnUiThread, so this works whichever thread delivers
        // the frame.
        if (isForeground) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCurrHr.setText(curHRValue + "");
                }
            });
        }

        // Called before the motion override below, so the .dat record keeps the algorithm's
        // original type while the database row gets the adjusted one.
        saveResult(beat, beatInfo);

        int af = beatInfo[1];
        int beatType = beatInfo[2];
        int bigeminy = beatInfo[3];
        int rLoc = beatInfo[6];

        // 运动状态下忽略类型 1 和 2
        if (beatType == 1 || beatType == 2) {
            // 大于 0 表示有运动
            int sport = getSport5s();
            if (sport > 0) {
                beatType = 0;
                bigeminy = 0;
            }
        }

        if (af > 0) {
            //累计房颤次数
            DButils.updateAf(filePath, beatInfo[1], totalBeat);
        }

        // 累计噪声次数
        if (beatInfo[2] == 3) {
            // Uses the unadjusted beatInfo[2]. The first beat of a session is never counted as
            // noise.
            if (totalBeat > 1) {
                DButils.updateNoise(filePath, totalBeat);
            }
        }
        int qtc = beatInfo[8];
        // A QTc above 1000 is replaced by 500 before summing. For example, 1200 adds 500 to
        // totalQtc.
        if (qtc > 1000) {
            qtc = 500;
        }
        totalQtc += qtc;

        BeatInfo beat_info = new BeatInfo();
        beat_info.setFilePath(filePath);
        beat_info.setR_loc(rLoc);
        beat_info.setHr((short) beat);
        beat_info.setBeat(totalBeat);
        // Type and bigeminy are set only when either is non-zero. Normal beats keep BeatInfo's
        // defaults for both.
        if (beatType != 0 || bigeminy != 0) {
            beat_info.setBigeminy(bigeminy);
            beat_info.setBeatType((byte) beatType);
        }
        DButils.saveBeat(beat_info);
    }

    /**
     * Appends one sample to the raw buffer. When 18000 bytes are already held, the 9001st sample
     * first triggers a write of a copy and a clear. The copy goes to a new thread in append mode
     * so the buffer can refill at once.
     */
    private void saveData(int ecg) {
        // 缓存满后在子线程写入文件
        if (dataBuffer.position() >= bufferSize) {
            byte[] toWriteBuf = dataBuffer.array().clone();
            dataBuffer.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileIOUtils.writeFileFromBytesByStream(filePath + ".data", toWriteBuf, true);
                }
            }).start();

        }
        // A value built from two bytes lies in −32768..32767, so the cast to short keeps it
        // unchanged.
        byte[] shortBuf = DataTransferUtils.shortToByte((short) ecg);
        dataBuffer.put(shortBuf);
    }

    /**
     * Same flush pattern as saveData with a 1000-byte buffer, one byte per frame. The copy is
     * taken before clear runs, so the thread writes the full contents.
     */
    private void saveState(byte state) {
        if (stateBuffer.position() >= bufferSize / 18) {
            byte[] toWriteBuf = stateBuffer.array().clone();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileIOUtils.writeFileFromBytesByStream(filePath + ".state", toWriteBuf, true);
                }
            }).start();
            stateBuffer.clear();
        }
        stateBuffer.put(state);
    }

    /**
     * Draws one sample. The low-pass filter runs for every sample, including the special 60000
     * value, so the filter state stays continuous. For example, a filtered 500 with a gain of 93
     * px plots at 46.5 px.
     */
    private void drawEcg(int ecgSample) {
        int ecgFilterResult = CppLinker.filterLp(ecgSample);
        ECGPoint point = new ECGPoint();
        point.pointX = index;
        if (ecgSample == 60000) {
            point.pointY = gain * 1;
        } else {
            point.pointY = (float) (ecgFilterResult / 1000.0) * gain;
        }
        pointContainer.addPointAsTranslationChangeform2(point);
        index++;
        if (index == pointContainerSize - 1) {
            index = 0;
        }
        // Redraws once every six points to limit chart repaints.
        if (index % 6 == 0) {
            ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
        }
    }


    /**
     * Sums the signed motion bytes of the ring. processResult treats any positive total as motion.
     */
    private int getSport5s() {
        int sport5s = 0;
        for (int i = 0; i < motionState5s.length; i++) {
            sport5s += motionState5s[i];
        }
        return sport5s;
    }

    /**
     * Rolling mean with integer division. At totalBeat 3, slots 0–2 are averaged, and (70+71+72) /
     * 3 = 71. From totalBeat 5 on, all five slots are averaged; at beat 7, slot 1 is overwritten.
     * totalBeat must be at least 1, which processResult ensures by incrementing first.
     */
    private int getAvg5Hr(int curHr) {
        avg5Hr[(totalBeat - 1) % 5] = curHr;
        int fiveHrSum = 0;
        if (totalBeat < avg5Hr.length) {
            for (int i = 0; i < totalBeat; i++) {
                fiveHrSum += avg5Hr[i];
            }
            return fiveHrSum / totalBeat;
        } else {
            for (int i = 0; i < avg5Hr.length; i++) {
                fiveHrSum += avg5Hr[i];
            }
            return fiveHrSum / avg5Hr.length;
        }
    }

    @BindView(R.id.tv_connect_device)
    TextView tvConnectDevice;
    @BindView(R.id.fl_ecg)
    FrameLayout flEcg;
    @BindView(R.id.sb_unlock)
    NoClickSeekBar sbUnlock;
    @BindView(R.id.cl_bottom_section)
    ConstraintLayout clBottomSection;
    @BindView(R.id.ll_connected_black)
    RelativeLayout llConnectedBlack;
    @BindView(R.id.ll_hr)
    LinearLayout llHr;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;

    /**
     * Reapplies the connected-state UI when a device is already connected.
     */
    public void updateBoundView() {
        if (BleManager.getInstance().getAllConnectedDevice() != null && BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            handleConnectSuccess();
        }
    }

    /**
     * Resets the per-session beat counters and the displayed rate. initStartMeasure calls it after
     * clearData.
     */
    @Override
    public void initData() {
        for (int i = 0; i < beatInfo.length; i++) {
            beatInfo[i] = 0;
        }
        for (int i = 0; i < avg5Hr.length; i++) {
            avg5Hr[i] = 0;
        }
        totalBeat = 0;
        duration = 0;
        sumHr = 0;
        tvCurrHr.setText("0");
    }

    /**
     * Elapsed seconds are computed from measureStartTime rather than counted, so missed timer
     * ticks do not skew the value. For example, a start of 1000 and a current time of 4661 gives
     * 3661.
     */
    public void updateTime() {
        if (AppApplication.getAppInstance().isMeasuring()) {
            duration = (int) (System.currentTimeMillis() / 1000 - measureStartTime);
            tvMonitoringTime.setText(DateUtil.secondsToTime2(duration));
        }
    }

    /**
     * Writes the command bytes to characteristic fe01. Teardown happens only on write success; on
     * failure nothing changes and the session continues. Without a device, the session ends
     * directly.
     */
    public void stopMeasure() {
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
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        } else {
            handleEndMeasure();
        }
    }

    /**
     * Subscribes to the standard Battery Level characteristic. Success triggers one explicit read;
     * the pushed values themselves are ignored.
     */
    private void openBatteryNotify() {
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().notify(
                    bleDevice,
                    "0000180f-0000-1000-8000-00805f9b34fb",
                    "00002a19-0000-1000-8000-00805f9b34fb",
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            readBattery();
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {

                        }
                    }
            );
        }
    }


    private void readBattery() {
        if (BleManager.getInstance().getAllConnectedDevice().size() == 0) {
            return;
        }
        BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
        BleManager.getInstance().read(
                bleDevice,
                "0000180f-0000-1000-8000-00805f9b34fb",
                "00002a19-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        // The bytes are read as one hex number. For example, a single byte 0x4B
                        // becomes "4b" and then 75. A level of 10 or below also posts a
                        // notification.
                        int batteryLevel = Integer.parseInt(HexUtil.encodeHexStr(data), 16);
                        AppApplication.getAppInstance().setBatteryLevel(batteryLevel);
                        tvBatteryLevel.setText(batteryLevel + "%");
                        if (batteryLevel <= 10) {
                            NotiUtils.batteryNoti(batteryLevel);
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        tvBatteryLevel.setText("无");
                    }
                });
    }

    /**
     * Scans for up to three seconds for the saved MAC with one of the listed names. With an
     * invalid MAC it returns before showing the dialog. If the scan ends with no device, it falls
     * back to a direct connect. After connecting, a running session re-subscribes after 500 ms;
     * otherwise the firmware is checked.
     */
    public void scanAndConnect() {
        String macAddress = SPUtils.get(AppApplication.getAppInstance(), "macAddress", "").toString();

        boolean isAvailableMac = BluetoothAdapter.checkBluetoothAddress(macAddress);
        if (!isAvailableMac) {
            return;
        }

        showProgressDialog("正在连接设备，请稍等...");

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setDeviceName(true, "iRC", "IRC", "R-square", "R-squared")
                .setScanTimeOut(3000)              // 扫描超时时间
                .setDeviceMac(macAddress)
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice result) {

            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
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
                dismissProgressDialog();
                handleConnectSuccess();
                if (AppApplication.getAppInstance().isMeasuring()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEcgOrder();
                        }
                    }, 500);
                } else {
                    getFirmwareVersion(bleDevice);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Waits 500 ms, then reads the standard Firmware Revision String. The trimmed text is saved to
     * preferences and sent to the server on the UI thread.
     */
    private void getFirmwareVersion(final BleDevice bleDevice) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().read(
                        bleDevice,
                        "0000180a-0000-1000-8000-00805f9b34fb",
                        "00002a26-0000-1000-8000-00805f9b34fb",
                        new BleReadCallback() {
                            @Override
                            public void onReadSuccess(byte[] data) {
                                String s = new String(data).trim();
                                SPUtil.putString(EcgMonitoringActivity.this, "firmwareVersion", s);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        judgeFirmwareUpdate(bleDevice.getMac(), s);
                                    }
                                });
                            }

                            @Override
                            public void onReadFailure(BleException exception) {
                            }
                        });
            }
        }, 500);

    }


    /**
     * Direct GATT connect by saved MAC with no scan. Success follows the same path as
     * scanAndConnect.
     */
    public void connetDevice() {
        String macAddress = SPUtil.getString(AppApplication.getAppInstance(), "macAddress", null);
        boolean isAvailableMac = BluetoothAdapter.checkBluetoothAddress(macAddress);
        if (!isAvailableMac) {
            return;
        }
        BleManager.getInstance().connect(macAddress, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissProgressDialog();
                ToastUtil.showShort(AppApplication.getAppInstance(), "连接失败，请确保设备有电且在身边,重新尝试！");
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dismissProgressDialog();
                handleConnectSuccess();
                if (AppApplication.getAppInstance().isMeasuring()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEcgOrder();
                        }
                    }, 500);
                } else {
                    // 获取固件版本
                    getFirmwareVersion(bleDevice);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Shared by the real notification subscription and the filler timer, so filler frames pass
     * through exactly the same processing as device frames.
     */
    public final BleNotifyCallback ecgNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                BleDevice dev = BleManager.getInstance().getAllConnectedDevice().get(0);
                BleManager.getInstance().write(
                        dev,
                        "0000fe00-0000-1000-8000-00805f9b34fb",
                        "0000fe01-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F11"),
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                insertDataTimer.removeCallbacksAndMessages(null);
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                handleStartFailure();
                            }
                        });
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            handleStartFailure();
        }

        @Override
        public void onCharacteristicChanged(byte[] ecgData) {
            // A frame is exactly 20 bytes: byte 0 is a counter, byte 1 a motion state, and bytes
            // 2–19 nine 16-bit samples, high byte first. Any other length is dropped without
            // counting.
            if (ecgData == null || ecgData.length != 20) {
                return;
            }

            totalPackage++;

            // Unsigned counter, 0–255. A frame with counter 0 is never treated as active data and
            // is skipped by loss tracking.
            int frameIndex = ecgData[0] & 0xFF;

            // 首次有数据
            if (!isDataActive && ecgData[0] != 0) {
                disconnectDuration = 0;
                isDataActive = true;
                // 停止插入填充数据
                insertDataTimer.removeCallbacksAndMessages(null);
                // A session is created only when none is running. After a reconnect mid-session,
                // data just resumes into the same files.
                if (!AppApplication.getAppInstance().isMeasuring()) {
                    dismissProgressDialog();
                    initStartMeasure();
                }
                lastPackageIndex = frameIndex;
            } else {
                if (frameIndex != 0) {
                    handlePacketLoss(frameIndex);
                }
            }

            int frameStartIndex = 0;
            saveState(ecgData[frameStartIndex + 1]);
            // The last 139 frames' motion state (about 5 s at 36 ms a frame), read by getSport5s.
            motionState5s[totalPackage % motionState5s.length] = ecgData[frameStartIndex + 1];
            // Steps i = 2, 4, …, 18, giving nine samples per frame.
            for (int i = frameStartIndex + 2; i < ecgData.length; i += 2) {
                byte[] ecgSampleBytes = Arrays.copyOfRange(ecgData, i, i + 2);

                // For example, bytes 0x01 0x2C give 300, and 0xFF 0x38 give −200.
                int ecgSample = (int) (ecgSampleBytes[0] << 8) | (ecgSampleBytes[1] & 0xFF);

                // 非填充帧限幅
                if (ecgSample > 32764 && ecgData[0] != 0) {
                    // The upper clamp is skipped for counter-0 frames, while the lower clamp
                    // applies to every frame. For example, 32767 becomes 32764.
                    ecgSample = 32764;
                } else if (ecgSample < -32764) {
                    ecgSample = -32764;
                }

                // Counter-0 frames draw a flat zero line, but their real sample values still reach
                // the algorithm and the raw file.
                if (isForeground) {
                    if (frameIndex != 0) {
                        drawEcg(ecgSample);
                    } else {
                        drawEcg(0);
                    }
                }
                // Second argument 0 for each sample. A positive return is taken as a beat rate and
                // passed to processResult.
                int result = HeartAlgorithm.heart_rate(ecgSample, 0, beatInfo);
                if (result > 0) {
                    processResult(result);
                }
                saveData(ecgSample);
            }

        }
    };

    /**
     * The progress dialog appears only when no session is running, so reconnects during a session
     * stay silent. It then subscribes fe02 with ecgNotifyCallback, whose onNotifySuccess sends the
     * start command.
     */
    private void sendEcgOrder() {
        if (!AppApplication.getAppInstance().isMeasuring()) {
            showProgressDialog("正在开始，请稍等...");
        }
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().notify(
                    bleDevice,
                    "0000fe00-0000-1000-8000-00805f9b34fb",
                    "0000fe02-0000-1000-8000-00805f9b34fb",
                    ecgNotifyCallback);
        }
    }

    private void handleStartFailure() {
        dismissProgressDialog();
        ToastUtil.showShort(AppApplication.getAppInstance(), "开始失败，请重新尝试！");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Returns false while a request for coarse location is pending. Denial is handled in
     * onPermissionsDenied under request code 10001.
     */
    private boolean judgePemission() {
        if (!EasyPermissions.hasPermissions(AppApplication.getAppInstance(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            EasyPermissions.requestPermissions(this, "连接设备需要您的定位权限", REQUEST_CODE_BLE_PERMISSION, Manifest.permission.ACCESS_COARSE_LOCATION);
            return false;
        }
        return true;
    }

    private void showLocationPermissionDialog() {
        IrcBaseDialog dialog = new IrcBaseDialog(this);
        dialog.setTitle("权限开启");
        dialog.setContent("连接设备需要您的定位权限，请到权限管理，开启定位权限!");
        dialog.setLeftButtonListener("取消", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setRightButtonListener("去开启", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                AppUtils.getAppDetailSettingIntent(EcgMonitoringActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A permanent denial of the location request opens an explanatory dialog. Request 10002 goes
     * straight to the app's settings page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_BLE_PERMISSION && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showLocationPermissionDialog();
        } else if (requestCode == 10002 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppUtils.getAppDetailSettingIntent(this);
        }
    }

    private static final int REQUEST_CODE_BLE_PERMISSION = 10001;

    /**
     * Result 1000 with OK restores the connected UI and checks firmware. Result 202 comes back
     * from the firmware update screen started in judgeFirmwareUpdate and reconnects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            handleConnectSuccess();
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                getFirmwareVersion(BleManager.getInstance().getAllConnectedDevice().get(0));
            }
        } else if (requestCode == 202) {
            scanAndConnect();
        }
    }

    /**
     * Runs on the UI thread and turns on battery notifications. The button shows its stop
     * appearance only when data is already flowing.
     */
    private void handleConnectSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openBatteryNotify();
                if (isDataActive) {
                    btnStartStop.setText("结束记录");
                    btnStartStop.setBackgroundResource(R.drawable.selector_ecg_stop_monitoring);
                    btnStartStop.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    // 初始化开始测量
    private void initStartMeasure() {
        // Session setup. The measuring flag is set before the algorithm reset and the timer start,
        // so any frame or timer tick that follows sees a running session. The algorithm is called
        // once with second argument 1, while every sample uses 0. The start time, truncated to int
        // seconds, fixes filePath and the RecordBean saved as an open measurement.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                tvMonitoringState.setText("正在进行中");
                tvMonitoringState.setTextColor(Color.parseColor("#15a5fe"));

                clearData();

                totalQtc = 0;

                disconnectDuration = 0;

                AppApplication.getAppInstance().setMeasuring(true);

                HeartAlgorithm.heart_rate(0, 1, beatInfo);

                btnStartStop.setText("结束记录");
                btnStartStop.setBackgroundResource(R.drawable.selector_ecg_stop_monitoring);
                btnStartStop.setTextColor(Color.parseColor("#ffffff"));

                // First tick one second after start. Each tick re-posts itself in timerHandler.
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                initData();
                measureStartTime = (int) (System.currentTimeMillis() / 1000);
                filePath = IrcFileUtils.getDataPath(EcgMonitoringActivity.this, measureStartTime);
                startService(new Intent(EcgMonitoringActivity.this, MeasureStateService.class));
                RecordBean recordBean = new RecordBean();
                recordBean.setStartTime(measureStartTime);
                recordBean.setFilePath(filePath);
                recordBean.setMeasure(true);
                recordBean.setUpload(false);
                recordBean.setUid(SPUtil.get(AppApplication.getAppInstance(), "uid", "").toString());

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(recordBean);
                realm.commitTransaction();
                realm.close();
            }
        });

    }

    /**
     * Ticks once a second, refreshing the elapsed time. It stops re-posting and ends the session
     * once duration reaches totalSecends.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                updateTime();

                if (duration < totalSecends) {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // 达到最长监测时长
                    stopMeasure();
                }
            }
            return false;
        }
    });


    // 关闭数据流，重置状态
    private void handleEndMeasure() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Teardown runs 500 ms later. It clears the flags and both handlers before
                // flushing the remaining data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        totalPackage = 0;
                        AppApplication.getAppInstance().setMeasuring(false);
                        isDataActive = false;
                        insertDataTimer.removeCallbacksAndMessages(null);

                        timerHandler.removeCallbacksAndMessages(null);

                        disconnectDuration = 0;
                        btnStartStop.setText("开始记录");
                        btnStartStop.setTextColor(Color.parseColor("#15a5fe"));
                        btnStartStop.setBackgroundResource(R.drawable.selector_ecg_start_monitoring);
                        stopService(new Intent(EcgMonitoringActivity.this, MeasureStateService.class));
                        tvMonitoringState.setTextColor(Color.parseColor("#999999"));
                        tvMonitoringState.setText("未开启");

                        // 写入缓存中剩余的数据
                        byte[] dataLast = new byte[dataBuffer.position()];
                        byte[] stateLast = new byte[stateBuffer.position()];
                        byte[] resultLast = new byte[resultBuffer.position()];

                        dataBuffer.flip();
                        stateBuffer.flip();
                        resultBuffer.flip();

                        dataBuffer.get(dataLast);
                        stateBuffer.get(stateLast);
                        resultBuffer.get(resultLast);

                        FileIOUtils.writeFileFromBytesByStream(filePath + ".data", dataLast, true);
                        FileIOUtils.writeFileFromBytesByStream(filePath + ".state", stateLast, true);
                        FileIOUtils.writeFileFromBytesByStream(filePath + ".dat", resultLast, true);
                        dataBuffer.clear();
                        stateBuffer.clear();
                        resultBuffer.clear();

                        // Finds the open record by filePath and finishes it. The average rate is
                        // sumHr / totalBeat, so 7200 / 100 gives 72, and an empty session stores 0
                        // for both the rate and QTc.
                        Realm realm = Realm.getDefaultInstance();
                        RecordBean info = realm.where(RecordBean.class).equalTo("filePath", filePath).findFirst();

                        realm.beginTransaction();
                        info.setEndTime(System.currentTimeMillis() / 1000);
                        info.setTotalBeat(totalBeat);
                        info.setDataSize(FileUtils.getFileSize(filePath + ".data"));
                        info.setMeasure(false);

                        if (totalBeat == 0) {
                            info.setAvgHr(0);
                            info.setQtcValue(0);
                        } else {
                            info.setAvgHr(sumHr / totalBeat);
                            info.setQtcValue(totalQtc / totalBeat);
                        }
                        realm.commitTransaction();
                        realm.close();

                        // 如果qtc不为0，则上传
                        if (totalQtc != 0) {
                            uploadQtc(measureStartTime, (totalQtc / totalBeat));
                        }

                        // Opens the record list with defaultSelected 1 after the data is written.
                        Intent intent = new Intent(EcgMonitoringActivity.this, EcgMonitoringRecordActivity.class);
                        intent.putExtra("defaultSelected", 1);
                        startActivity(intent);
                    }
                }, 500);

            }
        });
    }

    /**
     * Computes the gap from the previous counter; a non-positive gap gets 255 added. For example,
     * last 10 and now 14 gives 4, so 3 frames are lost; last 254 and now 2 gives −252 + 255 = 3. A
     * gap of 1 writes nothing.
     */
    private void handlePacketLoss(int frameIndex) {
        int packetLossCount = 0;
        packetLossCount = frameIndex - lastPackageIndex;
        if (packetLossCount <= 0) {
            packetLossCount = (frameIndex - lastPackageIndex) + maxPacketLoss;
        }
        if (packetLossCount > 1) {
            // Position in samples at nine per frame, stored as a big-endian int. A fifth byte
            // holds the number of missing frames.
            int writeTotalPackage = totalPackage * 9;
            byte d1 = (byte) (writeTotalPackage >> 24 & 0xFF);
            byte d2 = (byte) (writeTotalPackage >> 16 & 0xFF);
            byte d3 = (byte) (writeTotalPackage >> 8 & 0xFF);
            byte d4 = (byte) (writeTotalPackage & 0xFF);
            byte[] writeData = new byte[5];
            writeData[0] = d1;
            writeData[1] = d2;
            writeData[2] = d3;
            writeData[3] = d4;
            writeData[4] = (byte) (packetLossCount - 1);
            FileIOUtils.writeFileFromBytesByStream(filePath + ".loss", writeData, true);
        }
        lastPackageIndex = frameIndex;
    }

    /**
     * Posts the session's start time and average QTc. On success it marks the record with the
     * current filePath as uploaded. Errors are ignored, leaving the flag unset.
     */
    public void uploadQtc(long qtcTime, int qtcValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qtcTime", qtcTime);
            jsonObject.put("qtcValue", qtcValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_QTC, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                Realm realm = Realm.getDefaultInstance();
                RecordBean info = realm.where(RecordBean.class).equalTo("filePath", filePath).findFirst();
                if (info != null) {
                    realm.beginTransaction();
                    info.setQtcUpload(true);
                    realm.commitTransaction();
                }
                realm.close();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Appends an 11-byte record: int R location, short rate, one type byte, and int bigeminy. At
     * 1100 bytes, that is 100 beats, the whole array is written synchronously and the buffer is
     * cleared.
     */
    private void saveResult(int beat, int[] beatInfo) {
        resultBuffer.putInt(beatInfo[6]);
        resultBuffer.putShort((short) beat);
        if (beatInfo[1] != 0) {
            resultBuffer.put((byte) 4);
        } else {
            // 房颤在文件中记为类型 4，其余写入原类型
            resultBuffer.put((byte) beatInfo[2]);
        }
        resultBuffer.putInt(beatInfo[3]);
        if (resultBuffer.position() >= 1_100) {
            byte[] resultBuf = resultBuffer.array().clone();
            resultBuffer.clear();
            FileIOUtils.writeFileFromBytesByStream(filePath + ".dat", resultBuf, true);
        }
    }

    /**
     * Sends the MAC and firmware text to the server. A response with isHardDevice equal to 1 opens
     * the firmware update screen with the returned URL under request 202. Parse errors are only
     * printed.
     */
    public void judgeFirmwareUpdate(String macAddress, String firmwareVersion) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("firmwareVersion", firmwareVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().post(APIHelper.URL_FIRMWARE_UPDADE, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject resp = new JSONObject(s);
                    int isHardDevice = resp.getInt("isHardDevice");

                    if (isHardDevice == 1) {
                        String hardUrl = resp.getString("hardUrl");
                        Intent intent = new Intent(EcgMonitoringActivity.this, DfuActivity.class);
                        intent.putExtra("url", hardUrl);
                        startActivityForResult(intent, 202);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(getApplicationContext(), msg);
            }
        });
    }

}
