/*
 * Drives the long-term ECG monitoring screen for the one record held in the application's shared
 * long-monitoring bean. On each resume, updateView reads that bean and picks one of three states:
 * no record, running or ended. It sets the start/stop button and the upload and delete rows, and
 * starts or cancels a once-per-second timer that redraws elapsed and remaining time. Taps open
 * dialogs whose actions ask the server to stop or delete the record. A successful delete also
 * subscribes to a notify characteristic on the first connected BLE device and, once subscribed,
 * writes a command to it. Uploading first checks the user profile stored locally in Realm.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.OPPOSansTextView;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.fillinfo.FillInfoActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.UploadDataActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.before.BeforeUploadDataActivity;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitoring state lives in AppApplication's long-monitoring bean rather than in fields here, so
 * any change made to that bean is picked up by updateView on the next onResume.
 */
public class LongMonitorActivity extends BaseActivity {

    @BindView(R.id.iv_start_or_stop)
    ImageView ivStartOrStop;
    @BindView(R.id.tv_monitoring_time_d)
    OPPOSansTextView tvMonitoringTimeD;
    @BindView(R.id.tv_monitoring_time_h)
    OPPOSansTextView tvMonitoringTimeH;
    @BindView(R.id.tv_monitoring_time_m)
    OPPOSansTextView tvMonitoringTimeM;
    @BindView(R.id.tv_monitoring_time_s)
    OPPOSansTextView tvMonitoringTimeS;
    @BindView(R.id.tv_remain_monitoring_time_d)
    OPPOSansTextView tvRemainMonitoringTimeD;
    @BindView(R.id.tv_remain_monitoring_time_h)
    OPPOSansTextView tvRemainMonitoringTimeH;
    @BindView(R.id.tv_remain_monitoring_time_m)
    OPPOSansTextView tvRemainMonitoringTimeM;
    @BindView(R.id.tv_remain_monitoring_time_s)
    OPPOSansTextView tvRemainMonitoringTimeS;
    @BindView(R.id.tv_start_or_stop)
    TextView tvStartOrStop;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.ll_upload_data)
    LinearLayout llUploadData;
    /**
     * Used by sendDeleteOrder: once notifications on the fe04 characteristic are enabled, the
     * command is written to the fe03 characteristic of the same service; onDestroy later
     * unsubscribes from fe04.
     */
    public final BleNotifyCallback deleteNotifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            // Only the first connected device is addressed; with no device connected nothing is
            // written.
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                BleDevice deviceBuilder = BleManager.getInstance().getAllConnectedDevice().get(0);
                // FastBle write arguments are the device, service UUID, write characteristic UUID,
                // payload bytes and callback; HexUtil turns the four-digit hex string into two
                // bytes.
                BleManager.getInstance().write(deviceBuilder,

                        "0000fe01-0000-1000-8000-00805f9b34fb", "0000fe03-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F31"),
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                            }
                        }
                );
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Replies are compared as hex text produced by formatHexString, not as raw bytes.
            if (!"5931".equals(HexUtil.formatHexString(data))) {
                if (!"ffff".equals(HexUtil.formatHexString(data))) {
                }
            }
        }

        @Override
        public void onNotifyFailure(final BleException exception) {
        }
    };
    /**
     * Built as a field of the activity, so it binds to the main looper and handleMessage may touch
     * views; only message code 1 is acted on.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick schedules the next one 1000 ms later, then refreshes the counters, so
            // updateTime can remove that next tick once no time remains.
            if (msg.what == 1) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                updateTime();
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler adds nothing.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the counters once at creation, including for an ended record, whose elapsed time
        // is fixed by its stored end time; whether the timer keeps ticking is decided later by
        // updateView in onResume.
        updateTime();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_long_monitor);
        initToolBar("长程心电");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initImmersionBar() {
        // Status bar is white with light icons, content is laid out below it, and keyboardEnable
        // lets the layout adjust when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every return to the screen, since the shared bean may have changed while
        // it was hidden; for a running record this also restarts the timer that onStop cancelled.
        updateView();
    }

    @OnClick({R.id.ll_monitoring_start_or_stop, R.id.ll_delete, R.id.ll_upload_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_monitoring_start_or_stop:
                // The button's current label serves as the state flag: updateView sets this text
                // only while a record exists with no end time.
                if ("结束监测".equals(tvStartOrStop.getText().toString())) {
                    // getEcgTime must hold a decimal string of epoch seconds, or Integer.valueOf
                    // throws NumberFormatException; the bean is taken as non-null because the
                    // label implies a running record.
                    int longRecordTime = Integer.valueOf
                            (AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime());
                    int monitorTime = (int) (System.currentTimeMillis() / 1000 - longRecordTime);
                    // Example: a record started 1000 s ago gives 1000 < 86400, so the
                    // early-termination dialog offering to abandon is shown; after 90000 s the
                    // normal stop confirmation appears instead.
                    if (monitorTime < 24 * 60 * 60) { // 判断是否小于24小时
                        showEarlyTerminationDialog();
                    } else {
                        showStopMonitoringDialog();
                    }

                } else {
                    // No bean or recordId 0 means nothing is pending, so a new session may start;
                    // otherwise an ended record is still held and must be uploaded or deleted
                    // first.
                    if (AppApplication.getAppInstance().getLongMonitoringBean() == null ||
                            AppApplication.getAppInstance().getLongMonitoringBean().getRecordId() == 0) {
                        // Starting requires the battery level kept in AppApplication to be at
                        // least 90; a level of 89 shows the charge dialog instead.
                        if (AppApplication.getAppInstance().getBatteryLevel() >= 90) {
                            startActivity(new Intent(this, FillInfoActivity.class));
                        } else {
                            showLowBatteryDialog();
                        }
                    } else {
                        showReStartDialog();
                    }
                }
                break;
            case R.id.ll_delete:
                showDeleteDialog();
                break;
            case R.id.ll_upload_data:
                uploadData();
                break;
        }
    }

    /**
     * Returns true only when a UserBean with the current uid exists and its username, birthday,
     * gender, illness tag, medical history and medicine are each non-null and non-empty; the first
     * missing field returns false. Realm is closed on every branch, after the fields have been
     * read.
     */
    private boolean isCompleteInfo() {
        Realm realm = Realm.getDefaultInstance();
        // The query runs inside a transaction that is committed straight away; findFirst yields
        // null when no row matches.
        realm.beginTransaction();
        UserBean userBean = realm.where(UserBean.class).equalTo("uid", getUid()).findFirst();
        realm.commitTransaction();
        if (userBean == null) {
            realm.close();
            return false;
        } else if (userBean.getUsername() == null || userBean.getUsername().length() == 0) {
            realm.close();
            return false;
        } else if (userBean.getBirthday() == null || userBean.getBirthday().length() == 0) {
            realm.close();
            return false;
        } else if (userBean.getGender() == null || userBean.getGender().length() == 0) {
            realm.close();
            return false;
        } else if (userBean.getIllnessTag() == null || userBean.getIllnessTag().length() == 0) {
            realm.close();
            return false;
        } else if (userBean.getMedicalHistory() == null || userBean.getMedicalHistory().length() == 0) {
            realm.close();
            return false;
        } else if (userBean.getMedicine() == null || userBean.getMedicine().length() == 0) {
            realm.close();
            return false;
        } else {
            realm.close();
            return true;
        }
    }

    /**
     * Maps the bean to three states: no record shows the start label, hides upload and delete and
     * cancels the timer; a running record with null or empty endTime shows the stop label and
     * starts the timer; an ended record shows the start label, shows upload and delete and cancels
     * the timer.
     */
    private void updateView() {
        LongMonitoringBean longMonitoringBean = AppApplication.getAppInstance().getLongMonitoringBean();
        if (longMonitoringBean == null || longMonitoringBean.getRecordId() == 0) {
            tvStartOrStop.setText("开始新的监测");
            ivStartOrStop.setImageResource(R.drawable.ic_long_monitoring_start);
            llUploadData.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            timerHandler.removeCallbacksAndMessages(null);
        } else if (longMonitoringBean != null && longMonitoringBean.getRecordId() != 0) {
            if (longMonitoringBean.getEndTime() == null || longMonitoringBean.getEndTime().length() == 0) {
                llUploadData.setVisibility(View.GONE);
                ivStartOrStop.setImageResource(R.drawable.ic_long_monitoring_stop);
                llDelete.setVisibility(View.GONE);
                tvStartOrStop.setText("结束监测");
                // Starts the tick chain: handleMessage reschedules itself every 1000 ms until
                // updateTime or onStop removes it.
                timerHandler.sendEmptyMessage(1);
            } else {
                // Cancelling here keeps an ended record's counters frozen at the values updateTime
                // last drew.
                timerHandler.removeCallbacksAndMessages(null);
                ivStartOrStop.setImageResource(R.drawable.ic_long_monitoring_start);
                llUploadData.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.VISIBLE);
                tvStartOrStop.setText("开始新的监测");
            }
        }
    }

    /**
     * Tells the server the record ended now, and only after success stores that end time in the
     * bean so updateView switches to the ended state; on error the bean is unchanged and the
     * record keeps running.
     */
    private void stopMonitoring() {
        if (AppApplication.getAppInstance().getLongMonitoringBean() == null) {
            ToastUtil.showShort(LongMonitorActivity.this, "没有正在测量的数据");
            return;
        }
        // End time is epoch seconds cast to int, the same unit as getEcgTime, so updateTime can
        // subtract one from the other.
        int endTime = (int) (System.currentTimeMillis() / 1000);
        JSONObject object = new JSONObject();
        try {
            object.put("recordID", AppApplication.getAppInstance().getLongMonitoringBean().getRecordId());
            object.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在停止，请稍等...");
        // The JSON body is sent through NetworkUtils.get; both callbacks dismiss the progress
        // dialog shown just above.
        NetworkUtils.getInstance().get(APIHelper.URL_STOP_LONG_MONITORING, object.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                dismissProgressDialog();
                // Kept as a decimal string because updateTime reads it back with Integer.parseInt.
                AppApplication.getAppInstance().getLongMonitoringBean().setEndTime(endTime + "");
                updateView();
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "停止失败");
            }
        });
    }

    /**
     * Offered when stopping before 24 hours; abandoning deletes the record on the server rather
     * than stopping it.
     */
    private void showEarlyTerminationDialog() {
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(this);
        dialog.setTitle("提示");
        dialog.setContent("获取长程心电报告需提交24小时以上的心电记录数据，提前结束将无法生成报告");
        dialog.setLeftButtonListener("放弃记录", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                deleteRecordFromServer();
            }
        });
        dialog.setRightButtonListener("继续监测", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    /**
     * Reached from the delete row, which updateView shows only for an ended record.
     */
    private void showDeleteDialog() {
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(this);
        dialog.setTitle("提示");
        dialog.setContent("删除后您将永久失去本次记录的长程心电数据");
        dialog.setLeftButtonListener("确认删除", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                deleteRecordFromServer();
            }
        });
        dialog.setRightButtonListener("我再想想", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    /**
     * Shown when the battery level is below 90, blocking the start of a new session.
     */
    private void showLowBatteryDialog() {
        IrcBaseDialogOneButtonNew dialog = new IrcBaseDialogOneButtonNew(this);
        dialog.setTitle("提示");
        dialog.setContent("动态心电记录仪电量无法满足长程心电检测需求，请充电至100%后使用");
        dialog.setButtonListener("去充电", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    /**
     * Reached when start is tapped while an ended record is still held; the user can delete it and
     * start over, or go upload it.
     */
    private void showReStartDialog() {
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(this);
        dialog.setTitle("提示");
        dialog.setContent("上次记录的长程心电数据未上传，是否立即上传");
        dialog.setLeftButtonListener("删除，重新记录", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                deleteRecordFromServer();
            }
        });
        dialog.setRightButtonListener("立即上传", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                uploadData();
            }
        });
        dialog.show();
    }

    /**
     * Requires a complete profile first; then an isUsage of 1 opens UploadDataActivity directly,
     * and any other value opens BeforeUploadDataActivity.
     */
    private void uploadData() {
        if (isCompleteInfo()) {
            if (AppApplication.getAppInstance().getLongMonitoringBean() == null) {
                ToastUtil.showShort(LongMonitorActivity.this, "未获取到记录");
                return;
            }
            if (AppApplication.getAppInstance().getLongMonitoringBean().getIsUsage() == 1) {
                startActivity(new Intent(this, UploadDataActivity.class));
            } else {
                startActivity(new Intent(this, BeforeUploadDataActivity.class));
            }
        } else {
            showCompleteInfoDialog();
        }
    }

    /**
     * The positive button leads to PersonInfoActivity; the negative button has no listener, so it
     * only closes the dialog.
     */
    private void showCompleteInfoDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您当前个人信息不完整，请先到个人中心完善个人信息后，再获取报告？");
        dialog.setTitle("完善个人信息");
        dialog.setPositiveButton("去完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LongMonitorActivity.this, PersonInfoActivity.class);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Recomputes elapsed time from getEcgTime instead of reading the counters, so the figure
     * matches the moment of the tap.
     */
    private void showStopMonitoringDialog() {
        int longRecordTime = Integer.valueOf
                (AppApplication.getAppInstance().getLongMonitoringBean().getEcgTime());
        int monitorTime = (int) (System.currentTimeMillis() / 1000 - longRecordTime);
        List<String> list = DateUtil.getLongMonitoringTimeFromSeconds(monitorTime);
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(this);
        dialog.setTitle("提示");
        // Built from the four DateUtil entries in day, hour, minute, second order.
        String time = list.get(0) + "天" + list.get(1) + "时" + list.get(2) + "分" + list.get(3) + "秒";
        SpannableStringBuilder builder = new SpannableStringBuilder("本次长程心电监测共记录  " + time + "，是否结束监测");
        // The text before the time is 13 characters (eleven characters plus two spaces), so a span
        // from 13 to 13 + time.length() colours exactly the time text orange.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAE20")),
                13, 13 + time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setContent(builder);
        dialog.setLeftButtonListener("结束监测", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                stopMonitoring();
            }
        });
        dialog.setRightButtonListener("继续监测", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    /**
     * Leaves the progress dialog showing; deleteRecordFromServer dismisses it after its own 2000
     * ms delay. With no connected device nothing reaches the device, while the server-side delete
     * already done still stands.
     */
    private void sendDeleteOrder() {
        showProgressDialog("正在删除，请稍等...");
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice deviceBuilder = BleManager.getInstance().getAllConnectedDevice().get(0);
            // Subscribing is only the first step: the command itself is written in
            // deleteNotifyCallback.onNotifySuccess.
            BleManager.getInstance().notify(
                    deviceBuilder,
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb",
                    deleteNotifyCallback);
        }
    }

    /**
     * Deletes the record on the server first, and only on success sends the device command and
     * resets local state; on error the record and screen stay as they were.
     */
    private void deleteRecordFromServer() {
        if (AppApplication.getAppInstance().getLongMonitoringBean() == null) {
            ToastUtil.showShort(LongMonitorActivity.this, "未查询到记录");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("recordID", AppApplication.getAppInstance().getLongMonitoringBean().getRecordId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog("正在删除");

        NetworkUtils.getInstance().get(APIHelper.URL_DELETE_UNUPLOAD_LONG_RECORD,
                object.toString(), new BaseRespCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        sendDeleteOrder();
                        // Uses the inherited handler; the 2000 ms delay lets the BLE
                        // subscribe-and-write run before the screen is reset, and success is
                        // reported without waiting for any reply from the device.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showShort(getApplicationContext(), "删除成功");
                                // recordId 0 is what updateView and updateTime treat as no record;
                                // the bean object itself stays in place.
                                AppApplication.getAppInstance().getLongMonitoringBean().setRecordId(0);
                                updateView();
                                // Needed because updateTime returns early once recordId is 0, so
                                // the counters would otherwise keep the deleted record's values.
                                initTimeView();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onError(String error) {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), "删除失败");
                    }
                });
    }

    /**
     * Elapsed time runs from getEcgTime to now for a running record, or to the stored end time for
     * an ended one. Example: ecgTime 1000, now 91061 and continuousTime 2 give monitorTime 90061
     * (1 d 1 h 1 m 1 s) and remainTime 172800 − 90061 = 82739.
     */
    private void updateTime() {
        if (AppApplication.getAppInstance().getLongMonitoringBean() == null ||
                AppApplication.getAppInstance().getLongMonitoringBean().getRecordId() == 0) {
            return;
        }
        int longRecordTime = Integer.valueOf(AppApplication.getAppInstance().
                getLongMonitoringBean().getEcgTime());
        int continuousTime = AppApplication.getAppInstance().
                getLongMonitoringBean().getContinuousTime();
        String storedEndTime = AppApplication.getAppInstance().getLongMonitoringBean().getEndTime();
        int monitorTime = (int) ((storedEndTime == null || storedEndTime.length() == 0
                ? System.currentTimeMillis() / 1000 : Integer.parseInt(storedEndTime)) - longRecordTime);
        // 剩余检测时间 = (天数 * 24 * 60 * 60) - 已记录时间
        int remainTime = (continuousTime * 24 * 60 * 60) - monitorTime;

        List<String> monitoringList = DateUtil.getLongMonitoringTimeFromSeconds(monitorTime);
        List<String> remainList = DateUtil.getLongMonitoringTimeFromSeconds(remainTime);

        tvMonitoringTimeD.setText(monitoringList.get(0));
        tvMonitoringTimeH.setText(monitoringList.get(1));
        tvMonitoringTimeM.setText(monitoringList.get(2));
        tvMonitoringTimeS.setText(monitoringList.get(3));

        // When getEndTime is non-null, the remaining counters are left showing whatever was last
        // drawn.
        if (AppApplication.getAppInstance().getLongMonitoringBean().getEndTime() == null) {
            tvRemainMonitoringTimeD.setText(remainList.get(0));
            tvRemainMonitoringTimeH.setText(remainList.get(1));
            tvRemainMonitoringTimeM.setText(remainList.get(2));
            tvRemainMonitoringTimeS.setText(remainList.get(3));
        }
        // Ticking stops once the remaining time reaches zero.
        if (remainTime <= 0) {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets all eight counters to the two-digit zero text shown for no record.
     */
    private void initTimeView() {
        tvMonitoringTimeD.setText("00");
        tvMonitoringTimeH.setText("00");
        tvMonitoringTimeM.setText("00");
        tvMonitoringTimeS.setText("00");
        tvRemainMonitoringTimeD.setText("00");
        tvRemainMonitoringTimeH.setText("00");
        tvRemainMonitoringTimeM.setText("00");
        tvRemainMonitoringTimeS.setText("00");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while the screen is hidden; onResume restarts it through updateView for a
        // running record.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Removes the notify subscription that sendDeleteOrder makes on the first connected
        // device, using the same service and characteristic, before the activity is torn down.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().stopNotify(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb");
        }
        super.onDestroy();
    }
}
