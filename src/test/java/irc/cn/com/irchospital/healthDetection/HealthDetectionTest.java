/*
 * Tests the detection tab and the ECG screens started from it against a BLE device whose heart
 * rate, presence, battery and motion are set through system properties. The device's time moves
 * only when the main looper is idled. Setup turns on GPS, grants location permissions, enables
 * Bluetooth and clears those properties, so each test starts from the device defaults and sets its
 * own values before connecting. The helpers build on each other: connected saves and connects the
 * MAC, hub opens the recorder hub and stores the long-term screen in a field, and bind taps
 * through the scan list. Assertions read visible texts, toasts, started intents, Realm records and
 * the files written beside a record.
 */
package irc.cn.com.irchospital.healthDetection;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.healthDetection.ecg.EcgMainActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.EcgMonitoringActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitorActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcEcgActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.fillinfo.FillInfoActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.UploadDataActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.before.BeforeUploadDataActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.success.UploadSuccessActivity;
import irc.cn.com.irchospital.healthDetection.service.MeasureStateService;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.record.EcgMonitoringRecordActivity;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.device.DeviceManagerActivity;
import irc.cn.com.irchospital.me.device.ScanDeviceActivity;
import irc.cn.com.irchospital.me.device.dfu.DfuActivity;
import irc.cn.com.irchospital.me.device.dfu.DfuService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detection tab, binding the stand-in device and the ECG jobs that start from it. */
public class HealthDetectionTest extends AppTest {
    /**
     * The single device address used throughout; connected, the bind flow and the device manager
     * check all expect it.
     */
    private static final String MAC = "C8:DF:84:2A:61:3E";
    /**
     * Set by each hub() call to the long-term screen the hub opened, so it always refers to the
     * most recent hub's screen; startLongMonitoring and several tests click through it.
     */
    private LongMonitorActivity longMonitor;

    /**
     * BLE scanning on Android needs location turned on and granted. Clearing the four properties
     * stops a value set by one test from carrying into the next.
     */
    @Before
    public void deviceOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BleManager.getInstance().enableBluetooth();
        System.clearProperty("irc.device.heartRate");
        System.clearProperty("irc.device.present");
        System.clearProperty("irc.device.battery");
        System.clearProperty("irc.device.motion");
    }

    /** Lets the device's time pass (the stand-in device runs on the main looper's clock). */
    private static void device(long ms) {
        // Idling the main looper for ms runs every task posted within that span, which is how
        // timed device replies and on-screen timers fire in these tests.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A bound device, connected as the detection tab connects it. */
    private static void connected() {
        Application app = RuntimeEnvironment.getApplication();
        // The MAC is saved before connecting, as a bound device would be, so screens that read
        // macAddress find it.
        SPUtil.putString(app, "macAddress", MAC);
        // The callback does nothing. The helper only checks, after one second of device time, that
        // exactly one device is connected.
        BleManager.getInstance().connect(MAC, new BleGattCallback() {
            public void onStartConnect() { }
            public void onConnectFail(BleDevice d, BleException e) { }
            public void onConnectSuccess(BleDevice d, BluetoothGatt g, int status) { }
            public void onDisConnected(boolean active, BleDevice d, BluetoothGatt g, int status) { }
        });
        device(1000);
        assertEquals(1, BleManager.getInstance().getAllConnectedDevice().size());
    }

    /** The recorder hub, with the latest long-term monitoring fetched as its first tap does. */
    private EcgMainActivity hub() throws Exception {
        EcgMainActivity hub = start(EcgMainActivity.class);
        // Clearing the cached bean makes the tap fetch the long-term monitoring again. waitFor
        // blocks until that fetch fills the bean, and only then is the opened long-term screen
        // stored.
        AppApplication.getAppInstance().setLongMonitoringBean(null);
        click(hub, R.id.ll_ecg_monitoring);
        waitFor(() -> AppApplication.getAppInstance().getLongMonitoringBean() != null);
        longMonitor = next(hub, LongMonitorActivity.class);
        return hub;
    }

    /** The main screen on its detection tab, and the tab's fragment. */
    private HealthDetectionFragment detectionTab(MainActivityNew main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_monitoring);
        // Gives the tab switch time to add its fragment before the fragment list is searched.
        settle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthDetectionFragment) {
                return (HealthDetectionFragment) f;
            }
        }
        // A missing tab fails here with a clear assertion instead of a null further on.
        throw new AssertionError("no detection tab");
    }

    /** Binds the stand-in device from the tab's add button; returns the scan screen. */
    private ScanDeviceActivity bind(MainActivityNew main, HealthDetectionFragment tab) throws Exception {
        tab.getView().findViewById(R.id.btn_add_device).performClick();
        settle(100);
        ScanDeviceActivity scan = next(main, ScanDeviceActivity.class);
        RecyclerView list = scan.findViewById(R.id.rv_device);
        // 3.5 s of device time lets the scan find the device. A RecyclerView creates no rows until
        // it is measured and laid out, so without the 720 by 1280 layout row 0 would have no view
        // holder.
        device(3500);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Another 1.5 s covers the connection and binding that follow the tap.
        device(1500);
        return scan;
    }

    @Test
    public void bindingTheDeviceShowsItConnectedWithItsBattery() throws Exception {
        // Battery is set before login and binding so that the tab later shows 64%.
        System.setProperty("irc.device.battery", "64");
        login("13800120001");
        MainActivityNew main = start(MainActivityNew.class);
        HealthDetectionFragment tab = detectionTab(main);
        ScanDeviceActivity scan = bind(main, tab);
        // Waiting for either outcome lets the next assertion print the toast text when the scan
        // screen did not finish.
        waitFor(() -> scan.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), scan.isFinishing());
        assertEquals("C8:DF:84:2A:61:3E", SPUtil.getString(scan, "macAddress", ""));
        // The tab is given the scan screen's result directly, with request code 110000 and
        // RESULT_OK, so it shows the newly bound device.
        tab.onActivityResult(110000, Activity.RESULT_OK, null);
        settle(300);
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains("已连接") && shown.contains("64%"));
        // the new device's firmware is checked: the stand-in server has a newer one
        device(600);
        // 600 ms of device time lets the firmware check run; the DfuActivity intent it starts must
        // carry a url extra ending in .zip.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dfu = shadowOf(main).getNextStartedActivity();
        assertEquals(DfuActivity.class.getName(), dfu.getComponent().getClassName());
        assertTrue(dfu.getStringExtra("url").endsWith(".zip"));

        // binding again asks before replacing the bound device
        ScanDeviceActivity again = bind(main, tab);
        // Binding while a device is already saved shows a confirmation dialog. The right button
        // confirms the replacement, after which the scan screen finishes.
        assertTrue(dialogText().contains("原有设备将被替换"));
        latestDialog().findViewById(R.id.tv_right_button).performClick();
        device(1500);
        waitFor(again::isFinishing);

        // the binding is kept by the server: another account can't bind the same device
        login("13800120011");
        // Clearing the saved MAC and disconnecting makes the device look unbound to the new
        // account. The server then refuses the bind, and no device is left connected.
        SPUtil.putString(scan, "macAddress", "");
        BleManager.getInstance().disconnectAllDevice();
        bind(main, tab);
        waitFor(() -> "该设备已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BleManager.getInstance().getAllConnectedDevice().size());
    }

    @Test
    public void liveEcgShowsTheDeviceRateAndSavesTheRecordAndQtc() throws Exception {
        // Heart rate 90 and motion 1 shape what the device sends. Readings may be 2 beats off
        // either way, so 88 to 92 pass.
        System.setProperty("irc.device.heartRate", "90");
        System.setProperty("irc.device.motion", "1");
        String uid = login("13800120002");
        connected();
        EcgMainActivity hub = hub();
        assertTrue(texts(hub).contains("当前无项目运行"));
        // the hub's own live view
        click(hub, R.id.btn_start_stop);
        // Ten seconds of device time pass before the hub's rate is read.
        device(10000);
        int shownHr = Integer.parseInt(((TextView) hub.findViewById(R.id.tv_curr_hr)).getText().toString());
        assertTrue("hub hr " + shownHr, Math.abs(shownHr - 90) <= 2);
        click(hub, R.id.btn_start_stop);
        device(1000);
        assertTrue(texts(hub).contains("查看心电"));

        // The same hub row now opens the ECG monitoring screen, because hub() has already fetched
        // the bean.
        click(hub, R.id.ll_ecg_monitoring);
        EcgMonitoringActivity ecg = next(hub, EcgMonitoringActivity.class);
        click(ecg, R.id.btn_start_stop);
        // Starting sets the app-wide measuring flag and starts MeasureStateService, both checked
        // below.
        device(1500);
        assertTrue(AppApplication.getAppInstance().isMeasuring());
        assertTrue(texts(ecg).contains("正在进行中"));
        assertEquals(MeasureStateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        device(15000);
        int hr = Integer.parseInt(((TextView) ecg.findViewById(R.id.tv_curr_hr)).getText().toString());
        assertTrue("hr " + hr, Math.abs(hr - 90) <= 2);

        // Stopping clears the flag and opens the record list with defaultSelected 1. The fallback
        // of -1 makes a missing extra fail.
        click(ecg, R.id.btn_start_stop);
        device(1000);
        assertFalse(AppApplication.getAppInstance().isMeasuring());
        Intent records = shadowOf(ecg).getNextStartedActivity();
        assertEquals(EcgMonitoringRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("defaultSelected", -1));
        Realm realm = Realm.getDefaultInstance();
        // The record is found by this login's uid, and findFirst takes it as the account's only
        // record.
        RecordBean record = realm.where(RecordBean.class).equalTo("uid", uid).findFirst();
        // About 15 s at 90 bpm gives roughly 22 beats (15 × 90 / 60 = 22.5), so requiring more
        // than 15 leaves room for the start-up.
        assertTrue(record.getEndTime() > 0 && record.getTotalBeat() > 15);
        assertTrue("avg " + record.getAvgHr(), Math.abs(record.getAvgHr() - 90) <= 2);
        // The QTc check is only a range check, 300 to 500; the test then waits for the record's
        // upload flag.
        assertTrue("qtc " + record.getQtcValue(), record.getQtcValue() > 300 && record.getQtcValue() < 500);
        waitFor(record::isQtcUpload);
        // the motion state of every frame is kept beside the samples
        byte[] state = java.nio.file.Files.readAllBytes(new java.io.File(record.getFilePath() + ".state").toPath());
        assertTrue(state.length > 300 && state[0] == 1 && state[state.length - 1] == 1);
        System.clearProperty("irc.device.motion");
    }

    @Test
    public void qtcTestRunsItsThreeTimedStagesAndUploads() throws Exception {
        login("13800120003");
        connected();
        EcgMainActivity hub = hub();
        click(hub, R.id.ll_qtc);
        // The dialog's positive button has to be pressed to reach the QTc screen.
        latestDialog().findViewById(R.id.tv_positive_btn).performClick();
        QtcEcgActivity qtc = next(hub, QtcEcgActivity.class);
        TextView time = qtc.findViewById(R.id.tv_time);
        // Before it starts, the first stage's timer reads 02:00.
        assertEquals("02:00", time.getText().toString());

        click(qtc, R.id.cl_ready);
        TextView state = qtc.findViewById(R.id.tv_qtc_state);
        // Polls in 36 ms steps, at most 100 times (3.6 s), until the state reads running, so the
        // 60 s that follow begin at the start of the stage.
        for (int i = 0; i < 100 && !"正在进行中".contentEquals(state.getText()); i++) {
            device(36);
        }
        device(60000);
        // After 60 s, the two-minute stage shows 01:00 left.
        assertEquals("01:00", time.getText().toString());
        // leaving a running stage asks first
        click(qtc, R.id.cl_ready);
        // Tapping the running stage opens a dialog; any text in it is enough, and dismissing it
        // leaves the stage running.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).length() > 0);
        latestDialog().dismiss();
        // 61 s more ends the first stage. The screen then shows the stair instruction and the next
        // stage's 03:00.
        device(61000);
        assertTrue(texts(qtc), texts(qtc).contains("请保持匀速登梯运动直到3分钟结束"));
        assertEquals("03:00", time.getText().toString());

        // The 3-minute motion stage plus one second lands on the rest stage's 08:00.
        click(qtc, R.id.cl_motion);
        device(181000);
        assertEquals("08:00", time.getText().toString());
        click(qtc, R.id.cl_rest);
        // The 8-minute rest stage (480 s) plus 2 s ends the test. The data then uploads, the timer
        // returns to 02:00 and no QtcBean is left in Realm.
        device(482000);
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("02:00", time.getText().toString());
        assertEquals(0, Realm.getDefaultInstance().where(QtcBean.class).findAll().size());
    }

    private static String dialogText() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** Starts a long-term monitoring through FillInfoActivity; returns the long-term screen, restarted. */
    private LongMonitorActivity startLongMonitoring(String uid) throws Exception {
        // Relies on longMonitor having been stored by the most recent hub() call.
        click(longMonitor, R.id.ll_monitoring_start_or_stop);
        FillInfoActivity fill = next(longMonitor, FillInfoActivity.class);
        // With an incomplete profile, the first start attempt is refused with a dialog.
        click(fill, R.id.btn_start);
        assertTrue(dialogText().contains("您的信息填写不全"));
        latestDialog().dismiss();

        // Writes a full profile for this uid into Realm, then starts a new FillInfoActivity so the
        // next attempt sees it.
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setUsername("张三");
        user.setRealName("张三");
        user.setGender("1");
        user.setBirthday("1980-01-01");
        user.setIllnessTag("高血压");
        user.setMedicalHistory("无");
        user.setMedicine("无");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        fill = start(FillInfoActivity.class);
        // The toast count is noted first, so the check after a further second can prove exactly
        // one toast appeared.
        int toasts = ShadowToast.shownToastCount();
        click(fill, R.id.btn_start);
        device(1000);
        waitFor(() -> "开始成功！".equals(ShadowToast.getTextOfLatestToast()));
        // started once, from the device's reply to the delete order
        settle(1000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(fill.isFinishing());
        // A nonzero record id shows the server assigned the new monitoring an id.
        assertTrue(AppApplication.getAppInstance().getLongMonitoringBean().getRecordId() != 0);
        // A freshly started long-term screen must offer the end button.
        LongMonitorActivity again = start(LongMonitorActivity.class);
        assertTrue(texts(again).contains("结束监测"));
        return again;
    }

    @Test
    public void longMonitoringStartsOnDeviceAndServerAndCanBeGivenUp() throws Exception {
        String uid = login("13800120004");
        connected();
        hub();
        // With battery left at its default, starting is refused with the charge-to-full dialog.
        // After battery is set to 100, hub() is called again to store a new long-term screen.
        assertTrue(texts(longMonitor).contains("开始新的监测"));
        click(longMonitor, R.id.ll_monitoring_start_or_stop);
        assertTrue(dialogText().contains("请充电至100%后使用"));
        latestDialog().dismiss();
        System.setProperty("irc.device.battery", "100");
        hub();
        LongMonitorActivity running = startLongMonitoring(uid);
        // the hub tells of the running project, as fetched anew
        AppApplication.getAppInstance().setLongMonitoringBean(null);
        EcgMainActivity hub = hub();
        // A freshly started hub reports the running project, and its monitoring row is blocked by
        // a dialog while the project runs.
        assertTrue(texts(start(EcgMainActivity.class)).contains("长程心电记录正在进行"));
        click(hub, R.id.ll_ecg_monitoring);
        assertTrue(dialogText().contains("请先结束运行中的长程心电记录"));
        latestDialog().dismiss();

        // Ending early warns that no report can be made. The left button confirms, the record is
        // deleted and the screen offers a new monitoring again.
        click(running, R.id.ll_monitoring_start_or_stop);
        assertTrue(dialogText().contains("提前结束将无法生成报告"));
        latestDialog().findViewById(R.id.tv_left_button).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(running).contains("开始新的监测"));
        System.clearProperty("irc.device.battery");
    }

    @Test
    public void aMonitoringPastItsDaysIsEndedWhenTheDetectionTabLoads() throws Exception {
        String uid = login("13800120006");
        // Started 8 days ago with a 7-day span, so loading the tab should end it at start + 7 ×
        // 86400 s; for example, a start of 1,000,000 gives an end time of 1,604,800.
        long started = System.currentTimeMillis() / 1000 - 8 * 86400;
        // addItem returns the new record's id, which is later compared with the cached bean's
        // record id.
        String id = server.addItem("longRecords", "recordId", "{\"uid\":\"" + uid + "\",\"ecgTime\":\"" + started
                + "\",\"continuousTime\":7,\"isUpload\":0,\"isUsage\":0}");
        AppApplication.getAppInstance().setLongMonitoringBean(null);
        detectionTab(start(MainActivityNew.class));
        String ended = String.valueOf(started + 7 * 86400);
        waitFor(() -> AppApplication.getAppInstance().getLongMonitoringBean() != null
                && ended.equals(AppApplication.getAppInstance().getLongMonitoringBean().getEndTime()));
        assertEquals(id, String.valueOf(AppApplication.getAppInstance().getLongMonitoringBean().getRecordId()));
    }

    @Test
    public void aFinishedMonitoringUsesAServiceThenWaitsForTheUsbDevice() throws Exception {
        System.setProperty("irc.device.battery", "100");
        String uid = login("13800120005");
        connected();
        hub();
        LongMonitorActivity running = startLongMonitoring(uid);
        // two days have passed
        AppApplication.getAppInstance().getLongMonitoringBean()
                .setEcgTime(String.valueOf(System.currentTimeMillis() / 1000 - 2 * 86400));
        // Ending after two days asks for confirmation; confirming with the left button shows the
        // upload entry.
        click(running, R.id.ll_monitoring_start_or_stop);
        assertTrue(dialogText().contains("是否结束监测"));
        latestDialog().findViewById(R.id.tv_left_button).performClick();
        waitFor(() -> running.findViewById(R.id.ll_upload_data).getVisibility() == View.VISIBLE);

        // a fresh look at the record, as the detection tab fetches it, then the report
        AppApplication.getAppInstance().setLongMonitoringBean(null);
        // The long-term screen stored by this call is the one used for the upload steps below.
        hub();
        assertTrue(texts(start(EcgMainActivity.class)).contains("长程心电数据未上传"));
        click(longMonitor, R.id.ll_upload_data);
        BeforeUploadDataActivity before = next(longMonitor, BeforeUploadDataActivity.class);
        // The pre-upload screen states that one use is consumed. Going on opens the upload screen,
        // which shows the USB-not-connected view and sets isUsage to 1.
        assertTrue(texts(before), texts(before).contains("本次消耗1次"));
        click(before, R.id.btn_buy_or_report);
        UploadDataActivity upload = next(before, UploadDataActivity.class);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ll_usb_unconnected).getVisibility());
        assertEquals(1, AppApplication.getAppInstance().getLongMonitoringBean().getIsUsage());

        // after an upload the device is told to erase its recording
        UploadSuccessActivity done = start(UploadSuccessActivity.class);
        // 1.5 s of device time lets the device's reply to the erase order arrive and finish the
        // screen.
        click(done, R.id.btn_delete);
        device(1500);
        assertTrue(done.isFinishing());
        System.clearProperty("irc.device.battery");
    }

    @Test
    public void deviceManagerShowsTheDeviceAndOffersTheFirmware() throws Exception {
        login("13800120006");
        connected();
        DeviceManagerActivity manager = start(DeviceManagerActivity.class);
        // The manager shows the connection state, the MAC and the firmware version, and opens the
        // firmware update, which starts DfuService.
        device(500);
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        String shown = texts(manager);
        assertTrue(shown, shown.contains("已连接") && shown.contains(MAC) && shown.contains("V1.2.0"));
        DfuActivity dfu = next(manager, DfuActivity.class);
        waitFor(() -> texts(dfu).contains("固件升级中"));
        assertEquals(DfuService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // rebinding opens the scan
        click(manager, R.id.btn_bound_device);
        next(manager, ScanDeviceActivity.class);
    }

    @Test
    public void losingTheDeviceWhileMeasuringReconnectsAndGoesOn() throws Exception {
        String uid = login("13800120007");
        connected();
        EcgMonitoringActivity ecg = start(EcgMonitoringActivity.class);
        click(ecg, R.id.btn_start_stop);
        device(3000);
        // With the device absent, the connection drops within 2 s and the reconnect hint shows.
        // Once the device is present again, up to 40 s are allowed to reconnect while measuring
        // stays on.
        System.setProperty("irc.device.present", "false");
        device(2000);
        assertEquals(0, BleManager.getInstance().getAllConnectedDevice().size());
        assertEquals(View.VISIBLE, ecg.findViewById(R.id.tv_connect_device).getVisibility());
        System.setProperty("irc.device.present", "true");
        device(40000);
        assertEquals(1, BleManager.getInstance().getAllConnectedDevice().size());
        assertTrue(AppApplication.getAppInstance().isMeasuring());
        device(10000);
        int hr = Integer.parseInt(((TextView) ecg.findViewById(R.id.tv_curr_hr)).getText().toString());
        // 72 is the rate the device reports here, since no heart-rate property is set in this
        // test.
        assertTrue("hr " + hr, Math.abs(hr - 72) <= 2);
        // lost frames are noted by their count
        byte[] frame = new byte[20];
        // Frames carry a counter in their first byte, so going from 10 to 15 skips 11 to 14, a gap
        // of 4 frames.
        frame[0] = 10;
        ecg.ecgNotifyCallback.onCharacteristicChanged(frame);
        frame[0] = 15;
        ecg.ecgNotifyCallback.onCharacteristicChanged(frame);
        click(ecg, R.id.btn_start_stop);
        device(1000);
        assertFalse(AppApplication.getAppInstance().isMeasuring());
        // the gap was filled, so the recording keeps its length (250 samples of 2 bytes a second)
        String path = Realm.getDefaultInstance().where(RecordBean.class).equalTo("uid", uid).findFirst().getFilePath();
        // At 500 bytes a second, the 50 to 60 s window matches the roughly 56 s of device time
        // between start and stop (3 + 2 + 40 + 10 + 1). This can only hold if the time spent
        // disconnected was padded.
        long bytes = new java.io.File(path + ".data").length();
        assertTrue("data " + bytes, bytes > 50 * 500 && bytes < 60 * 500);
        byte[] loss = java.nio.file.Files.readAllBytes(new java.io.File(path + ".loss").toPath());
        boolean noted = false;
        // The loss file is read in 5-byte entries whose last byte holds a count, and one entry
        // must record the 4 lost frames.
        for (int i = 4; i < loss.length; i += 5) {
            noted |= loss[i] == 4;
        }
        assertTrue(noted);
    }

    @Test
    public void aDeviceLostBeforeTheScanScreenReturnsIsShownDisconnected() throws Exception {
        login("13800120008");
        HealthDetectionFragment tab = detectionTab(start(MainActivityNew.class));
        // the scan screen saved the device, which went out of reach before it returned
        SPUtil.putString(RuntimeEnvironment.getApplication(), "macAddress", MAC);
        tab.onActivityResult(110000, Activity.RESULT_OK, null);
        settle(300);
        assertTrue(texts(tab.getView()), texts(tab.getView()).contains("已断开"));
    }

    @Test
    public void aStoppedMonitoringShowsTheTimeItRecorded() throws Exception {
        String uid = login("13800120009");
        long started = System.currentTimeMillis() / 1000 - 3 * 86400;
        // The record started 3 days ago but ended 2 days after its start, so the screen's 02 days
        // and 00 hours come from endTime minus ecgTime, not from the present.
        server.addItem("longRecords", "recordId", "{\"uid\":\"" + uid + "\",\"ecgTime\":\"" + started
                + "\",\"endTime\":\"" + (started + 2 * 86400) + "\",\"continuousTime\":7,\"isUpload\":0,\"isUsage\":0}");
        connected();
        hub();
        assertEquals("02", ((TextView) longMonitor.findViewById(R.id.tv_monitoring_time_d)).getText().toString());
        assertEquals("00", ((TextView) longMonitor.findViewById(R.id.tv_monitoring_time_h)).getText().toString());
    }

    @Test
    public void aMeasurementWaitingForTheDeviceKeepsItsScreenUntilStopped() throws Exception {
        login("13800120010");
        connected();
        EcgMonitoringActivity ecg = start(EcgMonitoringActivity.class);
        click(ecg, R.id.btn_start_stop);
        device(3000);
        // While the device is absent, back is refused with a stop-first dialog. Only after
        // stopping does back finish the screen.
        System.setProperty("irc.device.present", "false");
        device(2000);
        ecg.onBackPressed();
        assertFalse(ecg.isFinishing());
        assertTrue(dialogText().contains("请停止监测"));
        latestDialog().dismiss();
        click(ecg, R.id.btn_start_stop);
        device(1000);
        assertFalse(AppApplication.getAppInstance().isMeasuring());
        ecg.onBackPressed();
        assertTrue(ecg.isFinishing());
    }
}
