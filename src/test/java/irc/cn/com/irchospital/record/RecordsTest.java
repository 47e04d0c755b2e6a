/*
 * Builds ECG measurements on disk and in Realm as the app's measuring screen leaves them, and can
 * upload them through RecordPresenter. It then drives EcgMonitoringRecordActivity's three tabs
 * (long-term, quick ECG and QTc), the report pages and the ECG viewer. measured writes the sample
 * file, the beat table, the BeatInfo rows and the RecordBean; zipped and uploaded produce the zip
 * and send it. row lays a RecyclerView out at a fixed 720x1280 so the holder at any position is
 * bound. Several tests delete the local copy after an upload so the record exists only on the
 * server.
 */
package irc.cn.com.irchospital.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;

import io.realm.Realm;
import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.ecg.view.HistoryCurveView;
import irc.cn.com.irchospital.common.record.CommonRecordActivity;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.FileIOUtils;
import irc.cn.com.irchospital.common.utils.FileUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.healthDetection.bean.BeatInfo;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitoringBean;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.UploadDataPresenter;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.UploadDataView;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServicesActivity;
import irc.cn.com.irchospital.record.ecg.EcgActivity;
import irc.cn.com.irchospital.record.longduration.RecordPresenter;
import irc.cn.com.irchospital.record.longduration.RecordView;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;
import irc.cn.com.irchospital.me.msg.report.ReportMsgActivity;
import irc.cn.com.irchospital.record.report.AutoReportActivity;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;
import irc.cn.com.irchospital.record.report.QTCReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Records and reports: the records page and its three lists, the ECG viewer and the reports. */
public class RecordsTest extends AppTest {

    /**
     * The Robolectric application, used as the Context for paths and network helpers.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A finished measurement as EcgMonitoringActivity leaves it: the .data samples, the .dat beats,
     * one BeatInfo row per beat and the RecordBean. types[i] is the type of beat i (0 normal, 1 V, 2 S, 4 AF).
     */
    static RecordBean measured(String uid, long start, int seconds, int... types) {
        // seconds × 250 bytes hold seconds × 125 two-byte samples in ByteBuffer's default
        // big-endian order. Every 125th sample is 800, so there is one spike per second. For 60
        // seconds that is 15000 bytes, 7500 samples and 60 spikes.
        String filePath = IrcFileUtils.getDataPath(app(), start);
        ByteBuffer data = ByteBuffer.allocate(seconds * 250);
        for (int i = 0; i < seconds * 125; i++) {
            data.putShort((short) (i % 125 == 0 ? 800 : 0));
        }
        FileIOUtils.writeFileFromBytesByStream(filePath + ".data", data.array(), false);
        // Each beat takes 11 bytes: an int R location (4), a short heart rate (2), a byte type (1)
        // and an int 0 (4). Beat i sits at 125 × (i + 1), on the spike at second i + 1.
        ByteBuffer dat = ByteBuffer.allocate(types.length * 11);
        for (int i = 0; i < types.length; i++) {
            int rLoc = 125 * (i + 1);
            dat.putInt(rLoc).putShort((short) 60).put((byte) types[i]).putInt(0);
            BeatInfo beat = new BeatInfo();
            beat.setFilePath(filePath);
            beat.setR_loc(rLoc);
            beat.setHr((short) 60);
            beat.setBeat(i + 1);
            // Type 0 leaves beatType unset, so a normal beat keeps the field's default.
            if (types[i] != 0) {
                beat.setBeatType((byte) types[i]);
            }
            DButils.saveBeat(beat);
        }
        FileIOUtils.writeFileFromBytesByStream(filePath + ".dat", dat.array(), false);
        RecordBean record = new RecordBean();
        record.setStartTime(start);
        record.setFilePath(filePath);
        record.setUid(uid);
        record.setEndTime(start + seconds);
        // totalBeat counts the types passed, not the seconds. avgHr is fixed at 60 and qtcValue at
        // 400, whatever the samples hold; endTime is in seconds like startTime.
        record.setTotalBeat(types.length);
        record.setDataSize(FileUtils.getFileSize(filePath + ".data"));
        record.setMeasure(false);
        record.setUpload(false);
        record.setAvgHr(60);
        record.setQtcValue(400);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces an existing row with the same primary key instead of
        // failing on it.
        realm.copyToRealmOrUpdate(record);
        realm.commitTransaction();
        realm.close();
        return record;
    }

    /** Zips the files as the app does before an upload. */
    private static void zip(ArrayList<File> files, String zip) throws Exception {
        // A one-element array lets the anonymous callback set the flag. It is set only when the
        // zip succeeds, so after a failure the wait never sees true.
        final boolean[] done = new boolean[1];
        ZipManager.zip(files, zip, new IZipCallback() {
            public void onStart() { }
            public void onProgress(int percentDone) { }
            public void onFinish(boolean success) { done[0] = success; }
        });
        waitFor(() -> done[0]);
    }

    /** The record's .data and .dat zipped beside them, as the app does before an upload. */
    private static void zipped(RecordBean record) throws Exception {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(record.getFilePath() + ".data"));
        files.add(new File(record.getFilePath() + ".dat"));
        zip(files, record.getFilePath() + ".zip");
    }

    /** Another record the app's own upload code sent to the stand-in (OSS archive and addOss). */
    static void uploaded(RecordBean record) throws Exception {
        zipped(record);
        final boolean[] done = new boolean[1];
        // Only uploadResult with ok true sets done, so a failed upload leaves the wait
        // unsatisfied.
        new RecordPresenter(new RecordView() {
            public void showLoading() { }
            public void progress(int progress) { }
            public void dissmissLoading() { }
            public void uploadResult(boolean ok, String msg, RecordBean r) { done[0] = ok; }
        }).uploadData(record);
        waitFor(() -> done[0]);
    }

    private static EcgMonitoringRecordActivity records(int tab) throws Exception {
        // defaultSelected picks the tab: 0 long-term, 1 quick ECG and 2 QTc, as the tab titles
        // asserted below show. settle(500) gives the lists time to load.
        Intent intent = new Intent(app(), EcgMonitoringRecordActivity.class).putExtra("defaultSelected", tab);
        EcgMonitoringRecordActivity activity = start(EcgMonitoringRecordActivity.class, intent);
        settle(500);
        return activity;
    }

    /** The row at the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolls first so the position gets a holder. The exact measure and layout bind it, and
        // findViewHolderForAdapterPosition still returns null, giving a NullPointerException here,
        // for a position the list cannot show.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickButton(Dialog dialog, int which) throws Exception {
        ((AlertDialog) dialog).getButton(which).performClick();
        settle(300);
    }

    @Test
    public void theRecordsPageOpensOnTheTabTheMeasurementAsksFor() throws Exception {
        String uid = login("13800130001");
        long start = System.currentTimeMillis() / 1000 - 600;
        // 60 seconds with one normal, one V, one S and one normal beat.
        measured(uid, start, 60, 0, 1, 2, 0);
        EcgMonitoringRecordActivity activity = records(1);
        ViewPager pager = activity.findViewById(R.id.vp_record);
        assertEquals(1, pager.getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tab_record);
        assertEquals("长程记录", tabs.getTabAt(0).getText().toString());
        assertEquals("快速心电图", tabs.getTabAt(1).getText().toString());
        assertEquals("心肌负荷", tabs.getTabAt(2).getText().toString());
        String shown = texts(activity.findViewById(R.id.rv_record));
        assertTrue(shown, shown.contains("平均心率：60bpm"));
    }

    @Test
    public void localRecordsAreMergedWithTheServersNewestFirst() throws Exception {
        String uid = login("13800130002");
        long now = System.currentTimeMillis() / 1000;
        // Uploaded two hours ago, then its Realm row is deleted while its files stay. The list
        // then merges this server-only record with the newer local one.
        RecordBean other = measured(uid, now - 7200, 30, 0, 0);
        uploaded(other);
        // as on another phone: only the server knows it
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RecordBean.class).equalTo("startTime", other.getStartTime()).findFirst().deleteFromRealm();
        realm.commitTransaction();
        measured(uid, now - 600, 60, 0, 0);
        RecyclerView list = records(1).findViewById(R.id.rv_record);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the local record still offers upload, while the server-only one hides the
        // button and shows its 30-second duration.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_upload).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_upload).getVisibility());
        assertTrue(texts(row(list, 1)).contains("记录时长：00:00:30"));
    }

    @Test
    public void uploadAsksForTheProfileThenForAServiceThenSendsTheRecord() throws Exception {
        String uid = login("13800130003");
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 600, 60, 0, 0);
        EcgMonitoringRecordActivity activity = records(1);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        row(list, 0).findViewById(R.id.tv_upload).performClick();
        settle(200);
        // Uploading with an incomplete profile first asks for personal details in a dialog.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("完善个人信息"));
        latestDialog().dismiss();

        // This Realm stays open until the end because the row read below is queried through it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UserBean user = realm.where(UserBean.class).equalTo("uid", uid).findFirst();
        user.setUsername("张三");
        user.setBirthday("1980-01-01");
        user.setGender("1");
        user.setIllnessTag("无");
        user.setMedicalHistory("无");
        user.setMedicine("无");
        realm.commitTransaction();
        row(list, 0).findViewById(R.id.tv_upload).performClick();
        settle(200);
        PayUploadActivity pay = next(activity, PayUploadActivity.class);
        // With the profile filled in, the upload goes to PayUploadActivity. A new user has one
        // free analysis, and its pay button finishes the page.
        waitFor(() -> texts(pay).contains("立即支付")); // a new user has one analysis left
        click(pay, R.id.btn_start_pay);
        assertTrue(pay.isFinishing());
        // the page's OK comes back to the list: the record is zipped and sent
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(pay).getResultCode(), null);
        // The pay page's result is handed back to the list under its own request intent. The
        // record is then zipped and sent, and the success toast follows.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_upload).getVisibility());
        assertTrue(realm.where(RecordBean.class).equalTo("startTime", record.getStartTime()).findFirst().isUpload());
        // After a successful upload the row is marked uploaded and its zip is removed.
        assertFalse(new File(record.getFilePath() + ".zip").exists());
        realm.close();
    }

    @Test
    public void anUploadThatEndsAfterTheScreenIsLeftStillMarksTheRecord() throws Exception {
        String uid = login("13800130014");
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 600, 60, 0, 0);
        // The zip must exist before uploadData, as uploaded does.
        zipped(record);
        RecordPresenter presenter = new RecordPresenter(new RecordView() {
            public void showLoading() { }
            public void progress(int progress) { }
            public void dissmissLoading() { }
            public void uploadResult(boolean ok, String msg, RecordBean r) { }
        });
        presenter.uploadData(record);
        presenter.destroyView(); // the list's view is gone before the server answers
        Realm realm = Realm.getDefaultInstance();
        // The query runs again on every poll, so the wait ends once the late reply has set
        // isUpload.
        waitFor(() -> realm.where(RecordBean.class).equalTo("startTime", record.getStartTime()).findFirst().isUpload());
        realm.close();
        assertFalse(new File(record.getFilePath() + ".zip").exists());
    }

    @Test
    public void eachUploadTakesAnAnalysisUseThatTheServicesPageLists() throws Exception {
        String uid = login("13800130012");
        // the new user's free use and a paid service (logged +1): two uses
        server.markOrderPaid(server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"service\",\"num\":1,\"status\":0}"));
        // Two uploads use both analyses: the free one and the paid one. "0" left and "2" in the
        // right title follow from that.
        long now = System.currentTimeMillis() / 1000;
        uploaded(measured(uid, now - 900, 30, 0, 0));
        uploaded(measured(uid, now - 600, 30, 0, 0));
        AnalysisServicesActivity services = start(AnalysisServicesActivity.class);
        TextView left = services.findViewById(R.id.tv_content);
        waitFor(() -> "0".equals(left.getText().toString()));
        assertEquals("2", ((TextView) services.findViewById(R.id.tv_right_title_value)).getText().toString());
        RecyclerView uses = start(CommonRecordActivity.class).findViewById(R.id.rv_record);
        // Three log entries: the purchase and two uses. Row 1 is a quick-ECG use showing -1.
        waitFor(() -> ((BaseQuickAdapter) uses.getAdapter()).getData().size() == 3);
        String use = texts(row(uses, 1));
        assertTrue(use, use.contains("快速心电图") && use.contains("-1"));
    }

    @Test
    public void viewingAServerRecordDownloadsItsEcgThenShowsTheReport() throws Exception {
        String uid = login("13800130004");
        // Beats 0, 1, 1, 2, 0, 4 give 2 V, 1 S and 1 AF, the counts the report shows.
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 900, 60, 0, 1, 1, 2, 0, 4);
        uploaded(record);
        // as on another phone: the files, beats and row are gone
        for (String ext : new String[]{".data", ".dat"}) {
            new File(record.getFilePath() + ext).delete();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(BeatInfo.class).equalTo("filePath", record.getFilePath()).findAll().deleteAllFromRealm();
        realm.where(RecordBean.class).equalTo("startTime", record.getStartTime()).findFirst().deleteFromRealm();
        realm.commitTransaction();
        realm.close();

        EcgMonitoringRecordActivity activity = records(1);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        // Clicking the ECG of a record known only to the server downloads its .data again before
        // AutoReportActivity starts.
        row(list, 0).findViewById(R.id.ll_ecg).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(new File(record.getFilePath() + ".data").exists());
        AutoReportActivity report = next(activity, AutoReportActivity.class);
        waitFor(() -> texts(report).contains("最高心率"));
        String shown = texts(report);
        assertTrue(shown, shown.contains("平均心率：60bpm"));
        assertTrue(shown, shown.contains("心电报告已出具"));
        assertEquals("2个", ((TextView) report.findViewById(R.id.tv_v)).getText().toString());
        assertEquals("1个", ((TextView) report.findViewById(R.id.tv_s)).getText().toString());
        assertEquals("1个", ((TextView) report.findViewById(R.id.tv_af)).getText().toString());

        // the bottom button opens the doctor's PDF, fetched from the stand-in
        click(report, R.id.btn_bottom);
        DoctorReportActivity pdf = next(report, DoctorReportActivity.class);
        // The download button hides once the PDF is loaded. The cached file in the report folder
        // must start with the PDF signature "%PDF".
        waitFor(() -> pdf.findViewById(R.id.ll_down_load_pdf).getVisibility() == View.GONE);
        File[] cached = new File(IrcFileUtils.getReportPathFolder(pdf)).listFiles();
        assertTrue(cached.length > 0 && new String(FileIOUtils.readFile2BytesByChannel(cached[0].getPath())).startsWith("%PDF"));
    }

    @Test
    public void aReportWithoutAnAddressClosesAtOnce() throws Exception {
        // Started with no extras, the report page finishes at once and toasts.
        DoctorReportActivity pdf = start(DoctorReportActivity.class);
        assertTrue(pdf.isFinishing());
        assertEquals("数据不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEcgViewerJumpsBetweenTheChosenBeats() throws Exception {
        String uid = login("13800130005");
        // Types 1, 0, 1, 0, 2, 1: V beats at indices 0, 2 and 5 make 3, one S at index 4 makes 1,
        // and there is no AF. This gives the counters 1/3, 1/1 and 0/0.
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 900, 120, 1, 0, 1, 0, 2, 1);
        EcgMonitoringRecordActivity activity = records(1);
        row((RecyclerView) activity.findViewById(R.id.rv_record), 0).findViewById(R.id.ll_ecg).performClick();
        AutoReportActivity report = next(activity, AutoReportActivity.class);
        click(report, R.id.iv_full_screen_ecg);
        EcgActivity ecg = next(report, EcgActivity.class);
        assertTrue(texts(ecg).contains("平均心率：60bpm"));
        // A dialog shown when the viewer opens is dismissed before the buttons are used.
        latestDialog().dismiss();
        clickText(ecg, "下一个");
        // Next without a chosen beat type only toasts.
        assertEquals("请选择对应的疾病", ShadowToast.getTextOfLatestToast());
        TextView counter = ecg.findViewById(R.id.tv_disese_number);
        ((RadioButton) ecg.findViewById(R.id.rb_v)).setChecked(true);
        assertEquals("1/3", counter.getText().toString());
        clickText(ecg, "下一个");
        clickText(ecg, "下一个");
        // From 1/3, two clicks on Next reach 3/3. A further click stays at 3/3, and Previous goes
        // back to 2/3; choosing another type starts again at its first beat.
        assertEquals("3/3", counter.getText().toString());
        clickText(ecg, "下一个");
        assertEquals("3/3", counter.getText().toString());
        clickText(ecg, "上一个");
        assertEquals("2/3", counter.getText().toString());
        ((RadioButton) ecg.findViewById(R.id.rb_s)).setChecked(true);
        assertEquals("1/1", counter.getText().toString());
        ((RadioButton) ecg.findViewById(R.id.rb_f)).setChecked(true);
        assertEquals("0/0", counter.getText().toString());
    }

    @Test
    public void aRecordShorterThanAScreenStillDrawsItsCurve() throws Exception {
        String uid = login("13800130013");
        // 3 seconds: 375 samples with spikes at samples 0, 125 and 250, shorter than one screen of
        // curve.
        measured(uid, System.currentTimeMillis() / 1000 - 900, 3, 0, 0);
        EcgMonitoringRecordActivity activity = records(1);
        row((RecyclerView) activity.findViewById(R.id.rv_record), 0).findViewById(R.id.ll_ecg).performClick();
        AutoReportActivity report = next(activity, AutoReportActivity.class);
        HistoryCurveView curve = row((RecyclerView) report.findViewById(R.id.rv_ecg), 0).findViewById(R.id.ecg_history);
        float peak = 0;
        for (ECGPoint point : curve.points) {
            peak = Math.max(peak, Math.abs(point.pointY));
        }
        // At least one drawn point must be away from zero, so the spikes reached the curve.
        assertTrue(peak > 0);
    }

    private static void clickText(Activity activity, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view findViewsWithText returns; with no match, found.get(0) throws
        // IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle(100);
    }

    @Test
    public void longPressDeletesARecordOnTheServerAndHere() throws Exception {
        String uid = login("13800130006");
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 900, 30, 0, 1);
        EcgMonitoringRecordActivity activity = records(1);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        row(list, 0).performLongClick();
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the adapter holds one item, the empty view, and the files, BeatInfo rows
        // and RecordBean are gone.
        assertEquals(1, list.getAdapter().getItemCount()); // the empty view
        assertFalse(new File(record.getFilePath() + ".data").exists());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(BeatInfo.class).equalTo("filePath", record.getFilePath()).findAll().size());
        assertEquals(0, realm.where(RecordBean.class).equalTo("uid", uid).findAll().size());
        realm.close();
    }

    @Test
    public void theReportButtonSendsTheQtcFirstThenOpensTheReportPage() throws Exception {
        String uid = login("13800130007");
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 900, 30, 0, 0);
        EcgMonitoringRecordActivity activity = records(1);
        // The report button first sends the QTc value, marking isQtcUpload, and only then starts
        // QTCReportActivity.
        row((RecyclerView) activity.findViewById(R.id.rv_record), 0).findViewById(R.id.ll_report).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(RecordBean.class).equalTo("startTime", record.getStartTime()).findFirst().isQtcUpload());
        realm.close();
        QTCReportActivity page = next(activity, QTCReportActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // A record not uploaded and without a report gives upload=0 and report=0, plus the
        // record's start time as date.
        assertTrue(url, url.startsWith(APIHelper.URL_LONG_QTC_REPORT) && url.contains("&upload=0&report=0&date=" + record.getStartTime()));
        // the page's script: no report yet, then back
        page.HtmlToAndroid("report");
        assertEquals("您的报告会在24小时内分析完成，请耐心等待~", ShadowToast.getTextOfLatestToast());
        page.HtmlToAndroid("upload");
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUploadedRecordSentAgainStillOpensItsOneQuickEcgReport() throws Exception {
        String uid = login("13800130011");
        RecordBean record = measured(uid, System.currentTimeMillis() / 1000 - 900, 30, 0, 0);
        uploaded(record);
        uploaded(record); // 重新上传, as after a lost reply
        EcgMonitoringRecordActivity activity = records(1);
        row((RecyclerView) activity.findViewById(R.id.rv_record), 0).findViewById(R.id.ll_report).performClick();
        QTCReportActivity page = next(activity, QTCReportActivity.class);
        // Two uploads of the same record still give upload=1 and report=1. "report" then opens the
        // PDF.
        assertTrue(page.getIntent().getStringExtra("url").contains("&upload=1&report=1&"));
        page.HtmlToAndroid("report");
        DoctorReportActivity pdf = next(page, DoctorReportActivity.class);
        waitFor(() -> pdf.findViewById(R.id.ll_down_load_pdf).getVisibility() == View.GONE);
        // one report message, read as a quick ECG's once opened
        RecyclerView reports = start(ReportMsgActivity.class).findViewById(R.id.rv_report_msg);
        // The two uploads produce a single report message; after it is opened it reads as a quick
        // ECG report.
        waitFor(() -> ((BaseQuickAdapter) reports.getAdapter()).getData().size() == 1);
        row(reports, 0).performClick();
        settle(200);
        String read = texts(row(reports, 0));
        assertTrue(read, read.contains("快速心电监测报告"));
    }

    @Test
    public void consultingADoctorNeedsAnUploadedRecord() throws Exception {
        String uid = login("13800130008");
        measured(uid, System.currentTimeMillis() / 1000 - 900, 30, 0, 0);
        EcgMonitoringRecordActivity activity = records(1);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        row(list, 0).findViewById(R.id.ll_consult_doctor).performClick();
        assertEquals("此数据未上传，请先上传数据！", ShadowToast.getTextOfLatestToast());
        uploaded(measured(uid, System.currentTimeMillis() / 1000 - 100, 30, 0, 0));
        list = records(1).findViewById(R.id.rv_record);
        // The list belongs to the newly started records activity, whose shadow records the
        // doctor-list intent.
        Activity second = (Activity) list.getContext();
        // Row 0 is the newest record, uploaded 100 seconds ago, so it passes the upload check and
        // opens the doctor list with type 2.
        row(list, 0).findViewById(R.id.ll_consult_doctor).performClick();
        Intent doctors = shadowOf(second).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals(2, doctors.getIntExtra("type", 0));
    }

    /** A request through the app's NetworkUtils, waited for. */
    private static void call(String url, String json) throws Exception {
        // onError prefixes "error " so the assertion below fails with the server's message.
        final String[] reply = new String[1];
        NetworkUtils.getInstance().post(url, json, new BaseRespCallback() {
            public void onSuccess(String response) { reply[0] = response; }
            public void onError(String error) { reply[0] = "error " + error; }
        });
        waitFor(() -> reply[0] != null);
        assertFalse(reply[0], reply[0].startsWith("error"));
    }

    @Test
    public void longTermRecordsComeFromTheServerTenAPage() throws Exception {
        login("13800130009");
        // Twelve monitoring sessions, each started and then given an uploaded file named after its
        // index.
        for (int i = 0; i < 12; i++) {
            call(APIHelper.URL_START_MONITORING, "{\"continuousTime\":24}");
            call(APIHelper.URL_UPLOAD_LONG_DATA, "{\"ossFileName\":\"otg" + i + "\",\"endTime\":\"" + (System.currentTimeMillis() / 1000 + 3600) + "\"}");
        }
        EcgMonitoringRecordActivity activity = records(0);
        RecyclerView list = activity.findViewById(R.id.rv_usb_record);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // Showing position 10, one past the first page of ten, makes the list ask for the next
        // page, which brings the total to 12.
        row(list, 10); // the end of the list asks for the next page
        waitFor(() -> adapter.getData().size() == 12);
        row(list, 0).findViewById(R.id.ll_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorReportActivity.class.getName(), report.getComponent().getClassName());
        // A long-term record's report opens DoctorReportActivity with a PDF address.
        assertTrue(report.getStringExtra("reportUrl").endsWith(".pdf"));
    }

    @Test
    public void qtcRecordsAreSentOnRefreshThenOpenTheirReportAndEcgAndCanBeDeleted() throws Exception {
        String uid = login("13800130010");
        // as QtcEcgActivity leaves a finished assessment
        int start = (int) (System.currentTimeMillis() / 1000) - 1000;
        String filePath = IrcFileUtils.getQtcDataPath(app(), (long) start);
        FileIOUtils.writeFileFromBytesByStream(filePath + ".data", new byte[250 * 780], false);
        QtcBean qtc = new QtcBean();
        qtc.setUid(uid);
        qtc.setFilePath(filePath);
        qtc.setStartTime(start);
        qtc.setEndTime(start + 780);
        qtc.setBeforeMotion2mQtc(420);
        qtc.setAfterMotion8mQtc(440);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(qtc);
        realm.commitTransaction();

        EcgMonitoringRecordActivity activity = records(2);
        RecyclerView list = activity.findViewById(R.id.rv_qtc_record);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Refreshing the QTc tab sends the local assessment. The wait ends when the listed item
        // has a server sportId, and the local Realm row is then gone.
        waitFor(() -> adapter.getData().size() == 1 && ((QtcBean) adapter.getData().get(0)).getSportId() != 0);
        assertEquals(0, realm.where(QtcBean.class).equalTo("uid", uid).findAll().size());
        realm.close();
        View row = row(list, 1); // after the header
        assertTrue(texts(row).contains("运动前QTc数值: 420ms"));
        assertTrue(texts(row).contains("运动后QTc数值: 440ms"));

        row.findViewById(R.id.ll_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(QTCReportActivity.class.getName(), report.getComponent().getClassName());
        // The QTc report address ends with that sportId.
        assertTrue(report.getStringExtra("url").endsWith("&sportId=" + ((QtcBean) adapter.getData().get(0)).getSportId()));

        row.findViewById(R.id.ll_ecg).performClick();
        EcgActivity ecg = next(activity, EcgActivity.class);
        // The QTc viewer reports 80bpm for the sent assessment.
        assertTrue(texts(ecg).contains("平均心率：80bpm"));

        row(list, 1).performLongClick();
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // A long press and confirm delete it from the server; a reopened tab stays empty after
        // settling.
        waitFor(() -> adapter.getData().isEmpty());
        EcgMonitoringRecordActivity again = records(2);
        BaseQuickAdapter fresh = (BaseQuickAdapter) ((RecyclerView) again.findViewById(R.id.rv_qtc_record)).getAdapter();
        settle(500);
        assertTrue(fresh.getData().isEmpty());
    }

    @Test
    public void anUploadedLongTermRecordingShowsItsAverageHeartRate() throws Exception {
        login("13800130011");
        // Starts a monitoring session, then puts the recording's time span on the application for
        // the upload to use.
        call(APIHelper.URL_START_MONITORING, "{\"continuousTime\":24}");
        LongMonitoringBean monitoring = new LongMonitoringBean();
        monitoring.setEcgTime(String.valueOf(System.currentTimeMillis() / 1000 - 90));
        monitoring.setEndTime(String.valueOf(System.currentTimeMillis() / 1000 - 30));
        AppApplication.getAppInstance().setLongMonitoringBean(monitoring);
        // 60 s of the device's recording as UploadDataActivity zips it, an R wave every 0.8 s (75 bpm)
        String path = IrcFileUtils.getLongDataPathFolder(app()) + monitoring.getEcgTime();
        // Little-endian here, unlike measured's default big-endian buffer: 15000 samples over 60
        // seconds at 250 a second.
        ByteBuffer data = ByteBuffer.allocate(60 * 250 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 60 * 250; i++) {
            data.putShort((short) (i % 200 == 100 ? 1000 : 0));
        }
        FileIOUtils.writeFileFromBytesByStream(path + ".data", data.array(), false);
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(path + ".data"));
        zip(files, path + ".zip");
        final boolean[] done = new boolean[1];
        new UploadDataPresenter(new UploadDataView() {
            public void showLoading(String msg) { }
            public void dismissLoading() { }
            public void uploadDataSuccess() { done[0] = true; }
            public void uploadDataFail(String error) { }
            public void progress(int progress) { }
        }).uploadDataToOss(app(), path + ".zip");
        // Only uploadDataSuccess sets done; a failure leaves the wait unsatisfied.
        waitFor(() -> done[0]);

        RecyclerView list = records(0).findViewById(R.id.rv_usb_record);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        // The long-term tab lists this one recording with the heart rate derived from its spikes.
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("平均心率：75bpm"));
    }
}
