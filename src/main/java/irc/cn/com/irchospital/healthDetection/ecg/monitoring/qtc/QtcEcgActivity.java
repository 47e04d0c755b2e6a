/*
 * Runs a three-section cardiac load test against the first connected BLE ECG device: a 2-minute
 * rest, a 3-minute exercise section and an 8-minute recovery rest, each started by tapping its
 * card. For the rest sections, sendEcgOrder opens notifications and sends the start command, and
 * the first active packet starts the per-second timerHandler through initQtcStartMeasure and
 * handStart; the exercise section starts the timer directly. ecgNotifyCallback splits each 20-byte
 * packet into samples that are drawn, fed to HeartAlgorithm and appended to qtcData, with per-beat
 * values summed into currentSectionQtcSum and currentSectionQtcNum. The timer turns those sums
 * into averages at fixed points and, at zero, advances measureSection through stopMeasure or
 * handleEnd. At section 4, updateStateUI writes the raw samples to a file, saves the results to
 * Realm and uploads them.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.example.heartalgorithm.HeartAlgorithm;
import com.google.gson.Gson;
import irc.cn.com.irchospital.common.utils.SPUtil;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.dialog.QTCDialog;
import irc.cn.com.irchospital.common.ecg.DataTransferUtils;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.ecg.bean.PointContainer;
import irc.cn.com.irchospital.common.ecg.view.CurveView;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.FileIOUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.NotiUtils;
import irc.cn.com.irchospital.common.utils.ScreenUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.com.cn.algorithm.CppLinker;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 心肌负荷评估界面
 *
 */
public class QtcEcgActivity extends BaseActivity  {
    /**
     * Its background image is swapped by updateStateUI to match the current section.
     */
    @BindView(R.id.rl_measure)
    RelativeLayout rlMeasure;

    // 测量时间
    @BindView(R.id.tv_time)
    TextView tvTime;
    // 顶部提示
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * The three start icons change to the stop icon in handStart and go back to the enter icon
     * only when updateStateUI runs for section 0.
     */
    @BindView(R.id.iv_ready)
    ImageView ivReady;
    @BindView(R.id.tv_ready_state)
    TextView tvReadyState;
    /**
     * Completion marks: updateStateUI sets a section's mark to complete once measureSection has
     * moved past it.
     */
    @BindView(R.id.iv_ready_state)
    ImageView ivReadyState;

    @BindView(R.id.iv_motion)
    ImageView ivMotion;
    @BindView(R.id.tv_motion_state)
    TextView tvMotionState;
    @BindView(R.id.iv_motion_state)
    ImageView ivMotionState;

    @BindView(R.id.iv_rest)
    ImageView ivRest;
    @BindView(R.id.tv_rest_state)
    TextView tvRestState;
    @BindView(R.id.iv_rest_state)
    ImageView ivRestState;

    /**
     * 运动节进度
     * 1 运动前静息节
     * 2 运动节
     * 3 运动后静息节
     */
    private int measureSection = 1;

    /**
     * Shows "in progress" while a section runs and "not started" after handleEnd.
     */
    @BindView(R.id.tv_qtc_state)
    TextView tvQtcState;
    /**
     * Only one of the three cards is visible at a time, so the visible card decides which section
     * a click starts.
     */
    @BindView(R.id.cl_ready)
    ConstraintLayout clReady;
    @BindView(R.id.cl_motion)
    ConstraintLayout clMotion;
    @BindView(R.id.cl_rest)
    ConstraintLayout clRest;
    // 剩余测量时间
    private int duration;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;

    /**
     * Set in onStart and cleared in onStop, so the curve is drawn only while the screen is
     * visible; samples are still analysed and stored in the background.
     */
    private boolean isForeground;
    @BindView(R.id.ecg)
    CurveView ecg;

    // 设备是否已开始发送有效数据
    private boolean isDataActive;

    /**
     * Averages of per-beat values: one over the whole pre-exercise rest, and four over 45-second
     * windows of the recovery rest, taken at 0, 3, 5 and 7 minutes after it starts. Each stays 0
     * when its window saw no beats.
     */
    private int beforeMotionQtc;
    private int afterMotion45sQtc;
    private int afterMotion3mQtc;
    private int afterMotion5mQtc;
    private int afterMotion8mQtc;

    /**
     * Set in section 1 from the start time; the raw samples are written to this path plus ".data"
     * when the test completes.
     */
    private String filePath;
    /**
     * Raw samples for all three sections at two bytes each, so it holds at most 175,000 samples; a
     * put past the limit throws BufferOverflowException.
     */
    private ByteBuffer qtcData = ByteBuffer.allocate(350000);
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;

    /**
     * Pixel height of one unit of filtered signal (filtered value / 1000); set in initEcg from 31
     * dp.
     */
    private int gain = 0;
    /**
     * Sized to the number of points across the screen and refilled point by point in drawEcg.
     */
    private PointContainer pointContainer;
    // CurveView绘图区域宽度
    private int pointContainerSize;
    /**
     * X position of the next point; wraps to 0 before it reaches pointContainerSize - 1.
     */
    private int index = 0;

    // 心率算法输出，[8] 为本拍结果
    private int[] beatInfo = new int[8+1];

    // 当前节 qtc_num 和 qtc_sum
    private int currentSectionQtcNum;
    private int currentSectionQtcSum;

    private int totalBeat;

    // 开始测量时间
    private long measureStartTime;

    // 记录当次保存到数据库的startTime, 上传完成后根据该startTime在数据库中删除
    private int startTime;
    // 记录当次结束时间
    private int endTime;

    /**
     * While set, a section card click opens the stop dialog instead of starting a section, and
     * Back asks for confirmation.
     */
    private boolean measureState;  // 当前处于测量中状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();

        setContentView(R.layout.activity_qtc_ecg);

        initToolBar("心肌负荷评估");
        // Toolbar navigation goes through onBackPressed, so it gets the same guard that applies
        // while measuring.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // measureSection starts at 1, so the screen opens on the pre-exercise rest card.
        updateStateUI();
        initEcg();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The battery level is read again each time the screen returns, provided a device is
        // connected.
        readBattery();
    }



    /**
     * 初始化 心率曲线相关
     */
    private void initEcg(){
        // The low-pass filter must be initialised here before drawEcg calls CppLinker.filterLp.
        gain = DensityUtils.dp2px(this, 31);
        // One curve point takes this many pixels horizontally.
        float ration = DensityUtils.dp2pxf (this, 0.5f);

        ecg.setRation(ration);
        // Example: a 1080 px wide screen where 0.5 dp is 1.5 px gives 720 points across.
        pointContainerSize = (int) (ScreenUtils.getScreenWidth(this) / ration);
        pointContainer = new PointContainer(pointContainerSize);

        // 初始化低通滤波
        CppLinker.initFilterFu();
    }




    @OnClick({R.id.cl_ready, R.id.cl_motion, R.id.cl_rest})
    public void onViewClicked(View view) {
        // A click during a section never starts another one; it only offers to stop the current
        // one.
        if(measureState){
            // 测量中状态
            showStopDialog();
            return;
        }
        switch (view.getId()) {
            // 点击开始运动前静息
            case R.id.cl_ready:
                // Resets the counters so the rest average counts only this section, then starts
                // the device; the timer waits for the first active packet.
                duration = 120;
                currentSectionQtcNum = 0;
                currentSectionQtcSum = 0;
                sendEcgOrder();
                break;
            // Sends no command to the device: the timer starts at once, and handStart is passed
            // the stored start time and path, which it ignores outside section 1.
            case R.id.cl_motion:
                duration = 180;
                tvQtcState.setText("正在进行中");
                tvQtcState.setTextColor(Color.parseColor("#15A5FE"));
                handStart((int) measureStartTime, filePath);
                break;
            // The counters are not reset here, so the first 45-second recovery window averages
            // everything gathered since the last reset.
            case R.id.cl_rest:
                duration = 480;
                sendEcgOrder();
                break;
        }
    }

    private void showStopDialog(){

        // Style 2 of QTCDialog is used here as a stop confirmation; only its negative button acts.
        QTCDialog dialog = new QTCDialog(this, R.style.CustomDialog, 2);
        dialog.setNegetiveBtnClickLister(new QTCDialog.OnNegetiveBtnClickLister() {
            @Override
            public void onClick() {
                // Trace: stopping in section 2 sets 0 and shows the rest card; if the stop write
                // succeeds, handleEnd adds 1 after 500 ms, so the test is back at section 1.
                measureSection = 0;
                updateStateUI();
                stopMeasure();
            }
        });
        dialog.show();
    }

    /**
     * 根据当前节更新界面状态
     */
    public void updateStateUI(){


        // Section 0 is the stopped state: it cancels the timer, clears measureState and shows the
        // same layout as section 1, with fresh start icons.
        if(measureSection == 0){
            // 停止节
            timerHandler.removeCallbacksAndMessages(null);
            measureState = false;
            ivReady.setImageResource(R.mipmap.home_icon_enter);
            ivMotion.setImageResource(R.mipmap.home_icon_enter);
            ivRest.setImageResource(R.mipmap.home_icon_enter);
            tvTime.setText("02:00");
            rlMeasure.setBackgroundResource(R.mipmap.home_prepare_bj);
            clReady.setVisibility(View.VISIBLE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("运动前请先休息2分钟，保证心率平缓~");
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            ivReadyState.setImageResource(R.mipmap.home_icon_unfinished);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        }else if( measureSection == 1){
            // 开始节
            tvTime.setText("02:00");
            // Section 1 layout, shown on open and after a stop.
            rlMeasure.setBackgroundResource(R.mipmap.home_prepare_bj);
            clReady.setVisibility(View.VISIBLE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("运动前请先休息2分钟，保证心率平缓~");
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            ivReadyState.setImageResource(R.mipmap.home_icon_unfinished);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        }else if(measureSection == 2){
            // 运动中
            tvTime.setText("03:00");
            rlMeasure.setBackgroundResource(R.mipmap.home_movement_bj);
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.VISIBLE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("请保持匀速登梯运动直到3分钟结束");
            tvReadyState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        }else if(measureSection == 3){
            // 运动后休息
            tvTime.setText("08:00");
            rlMeasure.setBackgroundResource(R.mipmap.home_static_bj);
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.VISIBLE);
            tvHint.setText("请保持静止状态8分钟~");
            tvReadyState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvMotionState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_complete);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        }else{
            // 测量完成
            timerHandler.removeCallbacksAndMessages(null);
            // Any value above 3 is the finished test: all marks are complete, and the results are
            // stored and uploaded.
            tvTime.setText("02:00");
            rlMeasure.setBackgroundResource(R.mipmap.home_static_bj);
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("请保持静止状态8分钟~");
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_complete);
            ivRestState.setImageResource(R.mipmap.home_icon_complete);

            // 存储结果并尝试上传到服务器
            QtcBean qtcBean = new QtcBean();

            // Start time comes from section 1, and the end time is the moment this branch runs, in
            // seconds.
            qtcBean.setUid(SPUtil.getString(getApplicationContext(), "uid", ""));
            qtcBean.setFilePath(filePath);
            qtcBean.setStartTime(startTime);
            qtcBean.setEndTime((int) (System.currentTimeMillis()/1000));

            qtcBean.setBeforeMotion2mQtc(beforeMotionQtc);
            qtcBean.setAfterMotion45sQtc(afterMotion45sQtc);
            qtcBean.setAfterMotion3mQtc(afterMotion3mQtc);
            qtcBean.setAfterMotion5mQtc(afterMotion5mQtc);
            qtcBean.setAfterMotion8mQtc(afterMotion8mQtc);

            // Saved before uploading so the result remains in the database if the upload fails; a
            // successful upload deletes it by uid and startTime.
            Realm defaultInstance = Realm.getDefaultInstance();
            defaultInstance.beginTransaction();
            defaultInstance.copyToRealmOrUpdate(qtcBean);
            defaultInstance.commitTransaction();
            defaultInstance.close();

            // The request carries a list holding this single result.
            QtcReqBean qtcReqBean = new QtcReqBean();
            List<QtcBean> qtcBeanList = new ArrayList<>();
            qtcBeanList.add(qtcBean);
            qtcReqBean.setQtcData(qtcBeanList);

            uploadData(new Gson().toJson(qtcReqBean));
        }
    }


    /**
     * Starts the countdown for the current section; the start time and path are kept only in
     * section 1, so later sections reuse them.
     */
    public void handStart(int startTime, String filePath) {
        measureState = true;
        if(measureSection == 1){

            this.filePath = filePath;
            this.startTime = startTime;

            ivReady.setImageResource(R.mipmap.home_icon_sto);
        }else if(measureSection == 2){
            ivMotion.setImageResource(R.mipmap.home_icon_sto);
        }else if(measureSection == 3){
            ivRest.setImageResource(R.mipmap.home_icon_sto);
        }

        // The first tick comes one second later; each tick schedules the next until duration
        // reaches 0.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Created with the main thread's looper when the activity is built, so ticks and UI updates
     * run on the main thread.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                // 每秒减 1s
                duration --;
                // The display shows the remaining time, e.g. 435 is shown as 07:15.
                updateTime();

                if(duration != 0){
                    // Recovery windows by elapsed time (480 - duration): 0–45 s, 180–225 s,
                    // 300–345 s and 420–465 s. Each start resets the counters and each end stores
                    // sum / count.
                    if(measureSection == 3){
                        // 运动后静息的处理
                        if(duration == 435){      // 8min - 45s
                            // 停止 45s的计算
                            if(currentSectionQtcNum == 0){
                                afterMotion45sQtc = 0;
                            }else{
                                // Integer average, e.g. a sum of 4205 over 10 beats gives 420.
                                afterMotion45sQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 300){     // 8min - 3min
                            // 开始 3min计算
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 255){      // 8min - 3min 45s
                            // 停止 3min 计算
                            if(currentSectionQtcNum == 0){
                                afterMotion3mQtc = 0;
                            }else{
                                afterMotion3mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 180){      // 8min - 5min
                            // 开始 5min计算
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 135){      // 8min - 5min 45s
                            // 停止 5min 计算
                            if(currentSectionQtcNum == 0){
                                afterMotion5mQtc = 0;
                            }else{
                                afterMotion5mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 60){       // 8min - 7min
                            // 开始 8min计算
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }else if(duration == 15){       // 8min - 7min 45s
                            // 停止 8min 计算
                            if(currentSectionQtcSum == 0){
                                // This check tests the sum rather than the count; a count of 0
                                // always comes with a sum of 0, so the division is reached only
                                // when beats were counted.
                                afterMotion8mQtc = 0;
                            }else{
                                afterMotion8mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }

                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }
                    }
                    // Rescheduling happens only on this branch, so the tick at 0 is the last one.
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }else{
                    // Section 1 stores its average and stops the device, and advances only once
                    // the stop write succeeds. Section 2 advances directly, and section 3 stops
                    // the device to finish.
                    if(measureSection == 1){
                        // 结束第一节 开始第二节
                        if(currentSectionQtcSum == 0){
                            beforeMotionQtc = 0;
                        }else{
                            beforeMotionQtc = currentSectionQtcSum/ currentSectionQtcNum ;
                        }
                        currentSectionQtcNum = 0;
                        currentSectionQtcSum = 0;
                        // If no device is connected, stopMeasure does nothing and the section
                        // never advances.
                        stopMeasure();
                    }else if(measureSection == 2){
                        // 第二节结束 开始第三节
                        handleEnd();

                    }else{
                        // 结束第三节 结束本次测量
                        stopMeasure();
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; it does nothing by
            // default.
            return false;
        }
    });

    /**
     * 更新显示时间
     */
    private void updateTime(){
        // Shows the remaining seconds as minutes and seconds.
        tvTime.setText(DateUtil.secondToMinSec(duration));
    }

    /**
     * Posts the JSON to the sport QTc endpoint and returns the screen to the stopped state
     * whatever the outcome.
     */
    public void uploadData(String json){
        showProgressDialog("正在上传数据，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_SPORT_QTC, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showShort(getApplicationContext(), "上传成功！");
                dismissProgressDialog();

                // Deletes the record saved in updateStateUI, matching on uid and the section 1
                // start time.
                Realm defaultInstance = Realm.getDefaultInstance();
                defaultInstance.beginTransaction();
                QtcBean qtcBean = defaultInstance.where(QtcBean.class).equalTo("uid", SPUtil.getString(getApplicationContext(), "uid", ""))
                        .equalTo("startTime", startTime).findFirst();
                if(qtcBean != null){
                    qtcBean.deleteFromRealm();
                }

                defaultInstance.commitTransaction();
                defaultInstance.close();

                // The activity returns to the stopped state, as it does after a failed upload.
                measureSection = 0;
                measureState = false;
                updateStateUI();

            }

            @Override
            public void onError(String errorMsg) {
                // No message is shown; the result remains in Realm.
                dismissProgressDialog();

                // 上传失败，结果仍保存在数据库中，界面恢复到可重新开始的状态
                measureSection = 0;
                measureState = false;
                updateStateUI();
            }
        });
    }

    /**
     * Writes the stop command to the first connected device. A successful write advances the
     * section through handleEnd, and a failed write leaves the section where it was.
     */
    public void stopMeasure(){
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().write(bleDevice, "0000fe00-0000-1000-8000-00805f9b34fb",
                    "0000fe01-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes("7F13"),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            handleEnd();
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
    }

    /**
     * Enables battery level notifications on the first device and reads the level once they are
     * active.
     */
    private void openBatteryNotify(){
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().notify(bleDevice, "0000180f-0000-1000-8000-00805f9b34fb",
                    "00002a19-0000-1000-8000-00805f9b34fb", new BleNotifyCallback() {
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
                    });
        }
    }

    /**
     * Reads the Battery Level characteristic of the first connected device and shows it as a
     * percentage.
     */
    private void readBattery() {
        if(BleManager.getInstance().getAllConnectedDevice().size() == 0){
            return;
        }
        BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
        BleManager.getInstance().read(bleDevice, "0000180f-0000-1000-8000-00805f9b34fb",
                "00002a19-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {

                        // The bytes are parsed as one hex number, e.g. one byte 0x5A gives "5a",
                        // which is 90, shown as "90%".
                        int battery = Integer.parseInt(HexUtil.encodeHexStr(data), 16);
                        tvBatteryLevel.setText(battery + "%");
                        // At 10 percent or less, a battery notification is raised on every read.
                        if(battery <= 10){
                            NotiUtils.batteryNoti(battery);
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        tvBatteryLevel.setText("无");
                    }
                });
    }

    // 心电数据的回调
    public final BleNotifyCallback ecgNotifyCallback = new BleNotifyCallback() {
        // The start command is written only after notifications are active, so no early packets
        // are missed.
        @Override
        public void onNotifySuccess() {
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
                // A successful write needs no action here; the progress dialog is dismissed when
                // the first active packet arrives.
                BleManager.getInstance().write(bleDevice, "0000fe00-0000-1000-8000-00805f9b34fb",
                        "0000fe01-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes("7F11"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                dismissProgressDialog();
                                ToastUtil.showShort(QtcEcgActivity.this, "开始失败，请重试");
                            }
                        });
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            dismissProgressDialog();
            ToastUtil.showShort(QtcEcgActivity.this, "开始失败，请重试");
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Only 20-byte packets are used: byte 0 is a flag, byte 1 is skipped, and bytes 2–19
            // hold nine 16-bit samples, high byte first.
            if (data != null && data.length == 20) {
                int flag = data[0] & 0xff;
                //判断设备准备好开始测量
                if(!isDataActive && data[0] != 0){
                    isDataActive = true;
                    dismissProgressDialog();

                    initQtcStartMeasure();
                }
                // i runs 2, 4, …, 18, giving nine samples per packet.
                for(int i = 2; i<data.length; ) {
                    byte[] index = Arrays.copyOfRange(data, i, i+2);
                    i += 2;

                    // The high byte is sign-extended, e.g. bytes 0xFF 0x38 give -200.
                    int wave_short = (index[0]<<8) | index[1]&0xff;
                    // Values are limited to ±32764; the upper limit applies only when the flag
                    // byte is nonzero.
                    if(wave_short > 32764&& data[0] != 0x00){
                        wave_short = 32764;
                    }else if(wave_short < -32764){
                        wave_short = -32764;
                    }

                    // 画心电曲线(前台状态且不是定时记录状态)
                    if(isForeground && flag != 0){
                        // Packets with a zero flag are not drawn, but they still go to the
                        // algorithm and to qtcData.
                        drawEcg(wave_short);
                    }

                    // Mode 0 feeds one sample; a positive result means a beat finished and
                    // beatInfo[8] holds its value.
                    int result = HeartAlgorithm.heart_rate(wave_short, 0, beatInfo);
                    if (result > 0){
                        int heartRate = beatInfo[8];
                        // >1000 的值视为受干扰，按 500 录入
                        if(heartRate > 1000){
                            heartRate = 500;
                        }

                        processResult(heartRate);
                    }

                    // Every sample is stored, in whichever section it arrives.
                    byte[] bytes = DataTransferUtils.shortToByte((short)wave_short);
                    qtcData.put(bytes);


                }
            }
        }
    };

    /**
     * 打开心电数据通知，成功后发送开始测量指令
     */
    private void sendEcgOrder(){
        // The dialog is shown only when the app is not already measuring. It is dismissed on the
        // first active packet, or when no device is connected or the start fails.
        if(!AppApplication.getAppInstance().isMeasuring()){
            showProgressDialog("正在开始，请稍等...");
        }

        // Only the first connected device is used, as in every BLE call in this screen.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);

            // 7F11 开始测量，7F13 停止测量
            BleManager.getInstance().notify(bleDevice, "0000fe00-0000-1000-8000-00805f9b34fb", "0000fe02-0000-1000-8000-00805f9b34fb", ecgNotifyCallback);

        } else {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drawing resumes on the next sample once the screen is visible again.
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Pending ticks and any pending end-of-section work are cancelled first, so no callback
        // touches the closing screen.
        timerHandler.removeCallbacksAndMessages(null);
        // The device is told to stop only while a section runs; the results of the stop write are
        // ignored.
        if (measureState && BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().stopNotify(bleDevice, "0000fe00-0000-1000-8000-00805f9b34fb", "0000fe02-0000-1000-8000-00805f9b34fb");
            BleManager.getInstance().write(bleDevice, "0000fe00-0000-1000-8000-00805f9b34fb",
                    "0000fe01-0000-1000-8000-00805f9b34fb", HexUtil.hexStringToBytes("7F13"),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        }
        super.onDestroy();
    }

    /**
     * 处理算法返回心率结果
     */
    public void processResult(int beatInfo){

        // Adds one beat's value to the current window; averages are taken from these in
        // timerHandler.
        currentSectionQtcNum ++;
        currentSectionQtcSum += beatInfo;
    }

    private void drawEcg(int wave_short){

        // Only the drawn curve is filtered; qtcData and HeartAlgorithm get the unfiltered sample.
        int filtered = CppLinker.filterLp(wave_short);
        ECGPoint ecgPoint = new ECGPoint();
        ecgPoint.pointX = index;
        if(wave_short == 60000){
            ecgPoint.pointY = gain * 1;
        }else{
            // Example: with a gain of 93 px, a filtered value of 500 is drawn 46.5 px from the
            // baseline.
            ecgPoint.pointY = (float) (filtered / 1000d) * gain;
        }

        pointContainer.addPointAsTranslationChangeform2(ecgPoint);

        index++;
        // The last point index is pointContainerSize - 2, after which drawing starts again from
        // the left edge.
        if(index == pointContainerSize - 1){
            index = 0;
        }

        // The view is redrawn every sixth point, including at the wrap to 0.
        if(index % 6 == 0){
            ecg.fireDrawingWithPoints(pointContainer.translationPointContainer,
                    pointContainer.numberOfTranslationElements);
        }
    }

    // 当前部分测量开始
    private void initQtcStartMeasure(){
        // Runs on the UI thread because it updates views and starts the timer Handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvQtcState.setText("正在进行中");
                tvQtcState.setTextColor(Color.parseColor("#15A5FE"));

                // Only section 1 resets the algorithm (mode 1), empties the sample buffer and
                // picks a new start time and file path; section 3 keeps them.
                if(measureSection == 1){  // 当前休息节一次负荷测量
                    // 初始化心率算法
                    HeartAlgorithm.heart_rate(0, 1, beatInfo);
                    ((Buffer) qtcData).clear();

                    // Stored in seconds; it serves as the record key and is part of the data file
                    // name.
                    measureStartTime = (int)(System.currentTimeMillis() / 1000);
                    filePath = IrcFileUtils.getQtcDataPath(getApplicationContext(), measureStartTime);
                }

                handStart((int) measureStartTime, filePath);
            }
        });
    }



    /**
     * 每节结束处理
     */
    public void handleEnd(){
        // Runs 500 ms after the section ends; onDestroy cancels it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing isDataActive lets the next section's first active packet start its
                // timer.
                isDataActive = false;
                measureState = false;
                // Trace: 1 becomes 2 (exercise card), 2 becomes 3 (recovery card), and 3 becomes
                // 4, which saves and uploads in updateStateUI.
                measureSection += 1;

                tvQtcState.setTextColor(Color.parseColor("#999999"));
                tvQtcState.setText("未开始");

                if (measureSection == 4) {// 运动三节的结束
                    // The array is sized to the bytes written so far; flip then reads them from
                    // the start.
                    byte[] array = new byte[qtcData.position()];
                    ((Buffer) qtcData).flip();
                    qtcData.get(array);
                    // The last argument appends to any existing file at that path.
                    FileIOUtils.writeFileFromBytesByStream(filePath + ".data", array, true);
                    ((Buffer) qtcData).clear();
                }
                updateStateUI();

            }
        }, 500);

    }

    /**
     * Confirming closes the screen, and onDestroy then sends the stop command; continuing just
     * closes the dialog.
     */
    private void showBackHint(){
        IrcBaseDialogNew dialogNew = new IrcBaseDialogNew(this);
        dialogNew.setTitle("提示");
        dialogNew.setContent("心肌负荷评估正在进行中，退出该页面将无法获得评估结果");
        dialogNew.setLeftButtonListener("确认退出", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialogNew.setRightButtonListener("继续评估", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
            }
        });
        dialogNew.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving during a section needs confirmation, because the partial test produces no
        // result.
        if(measureState){
            showBackHint();
        }else{
            super.onBackPressed();
        }

    }
}
