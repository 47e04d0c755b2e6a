/*
 * Drives a three-stage QTC exercise test screen: a 2-minute stage before motion, 3 minutes of
 * motion, then 8 minutes of stillness, each counted down once per second by timerHandler. The host
 * feeds QTC samples through processResult, hears of stage starts and ends through
 * QtcSectionChangeListener, and calls handStart and handleEnd. measureSection is the state that
 * the timer, updateStateUI and the click handler all branch on. A button click sets the countdown
 * length, handStart starts ticking, the tick averages samples over fixed windows, and handleEnd
 * advances the stage. Past stage 3, updateStateUI stores the averages in Realm and posts them, and
 * a successful post deletes the stored row.
 */
package irc.cn.com.irchospital.home.qtc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;
import irc.cn.com.irchospital.common.dialog.QTCDialog;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class QtcFragment extends BaseFragment {
    @BindView(R.id.iv_ready)
    ImageView ivReady;
    @BindView(R.id.cl_ready)
    ConstraintLayout clReady;
    @BindView(R.id.iv_motion)
    ImageView ivMotion;
    @BindView(R.id.cl_motion)
    ConstraintLayout clMotion;
    @BindView(R.id.iv_rest)
    ImageView ivRest;
    @BindView(R.id.cl_rest)
    ConstraintLayout clRest;
    @BindView(R.id.rl_measure)
    RelativeLayout rlMeasure;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.iv_ready_state)
    ImageView ivReadyState;
    @BindView(R.id.tv_ready_state)
    TextView tvReadyState;
    @BindView(R.id.iv_motion_state)
    ImageView ivMotionState;
    @BindView(R.id.tv_motion_state)
    TextView tvMotionState;
    @BindView(R.id.iv_rest_state)
    ImageView ivRestState;
    @BindView(R.id.tv_rest_state)
    TextView tvRestState;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the view fields
     * above are null outside that span.
     */
    Unbinder unbinder;
    /**
     * handleEnd advances this and the ready button sets it to 1; the stop dialog and a finished
     * upload reset it to 0.
     */
    private int measureSection = 1;  // 默认是准备测试
    /**
     * Captured only when stage 1 starts, and carried into the record saved after stage 3.
     */
    private String filePath; // 一段心电的缓存文件
    /**
     * While true, a stage button click opens the stop dialog instead of preparing a stage; set by
     * handStart, cleared by handleEnd, a stage-0 redraw and both upload callbacks.
     */
    private boolean measureState; // 当前测量是否进行中
    /**
     * Seconds left in the current countdown, set only by a button click (120, 180 or 480), so a
     * click must come before handStart, and it must be positive for the tick to stop at 0.
     */
    private int duration;
    /**
     * Set only in stage 1 by handStart; it is saved with the record and, with the user id, selects
     * the row to delete after a successful upload.
     */
    private int startTime;
    private int endTime;
    /**
     * All five averages are integer means, truncated (a sum of 1250 over 3 samples gives 416), and
     * 0 when no sample fell in the window.
     */
    private int beforeMotionQtc; // 运动前2分钟均值
    private int afterMotion45sQtc; // 运动后45秒均值
    private int afterMotion3mQtc; // 运动后3分钟均值
    private int afterMotion5mQtc; // 运动后5分钟均值
    private int afterMotion8mQtc; // 运动后8分钟均值
    /**
     * processResult adds to these two; the timer and handStart turn them into averages or zero
     * them.
     */
    private int currentSectionQtcNum; // 当前时间段的MQTC数量
    private int currentSectionQtcSum;  // 记录当前时间段的MQTC总数--算均值用

    private QtcSectionChangeListener qtcListener;

    /**
     * One-second ticker: each message 1 decrements duration and redraws it, then either schedules
     * the next tick or, at 0, stops and reports the stage end. Pending ticks are cancelled by
     * updateStateUI in stage 0 and past stage 3, and by onDestroyView.
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {

                duration--;

                updateTime();

                // A nonzero remainder means the stage is still running; at 0 nothing is
                // rescheduled, so the countdown stops.
                if (duration != 0) {

                    // 静止阶段在各时间点计算当前QTC均值并重置总数
                    if (measureSection == 3) {
                        // The rest stage starts at 480 s, so remaining 435, 255, 135 and 15 mean
                        // 0:45, 3:45, 5:45 and 7:45 elapsed. The sums are also zeroed at remaining
                        // 300, 180 and 60, so each average covers only the 45 seconds before its
                        // mark (0:00–0:45, 3:00–3:45, 5:00–5:45, 7:00–7:45), and samples between
                        // windows are discarded.
                        if (duration == 435) { // 静止阶段开始45秒后
                            // 计算45秒均值
                            if (currentSectionQtcNum == 0) { //除数不能为0
                                afterMotion45sQtc = 0;
                            } else {
                                afterMotion45sQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }

                            // 清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 300) {
                            // 开始3分钟计算，清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 255) {
                            // 计算3分钟均值
                            if (currentSectionQtcNum == 0) {
                                afterMotion3mQtc = 0;
                            } else {
                                afterMotion3mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }

                            // 清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 180) {
                            // 开始5分钟计算，清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 135) {
                            // 计算5分钟均值
                            if (currentSectionQtcNum == 0) {
                                afterMotion5mQtc = 0;
                            } else {
                                afterMotion5mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }
                            // 清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 60) {
                            // 开始8分钟计算，清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        } else if (duration == 15) {
                            // 计算8分钟均值
                            if (currentSectionQtcSum == 0) {
                                afterMotion8mQtc = 0;
                            } else {
                                afterMotion8mQtc = currentSectionQtcSum / currentSectionQtcNum;
                            }
                            // 清理。
                            currentSectionQtcNum = 0;
                            currentSectionQtcSum = 0;
                        }
                    }

                    // Rescheduling happens inside the callback, so the countdown continues only
                    // while duration is nonzero.
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // 如果是初始阶段，则计算运动前2分钟均值
                    if (measureSection == 1) {
                        // Stage 1 averages every sample from its full 2 minutes, then zeroes the
                        // sums; motion-stage samples collect afterwards but are zeroed again when
                        // stage 3 starts.
                        if (currentSectionQtcSum == 0) {
                            beforeMotionQtc = 0;
                        } else {
                            beforeMotionQtc = currentSectionQtcSum / currentSectionQtcNum;
                        }
                        // 运动检测开始，自动清理
                        currentSectionQtcNum = 0;
                        currentSectionQtcSum = 0;
                    }

                    if (qtcListener != null) {
                        // start 0 tells the listener this stage's countdown ran out;
                        // measureSection is not advanced here, only in handleEnd.
                        qtcListener.onQtcSection(measureSection, 0);
                    }
                }
            }
            return false;
        }
    });

    /**
     * Current stage: 0 after an abort or upload, 1 to 3 for the running stages, 4 once stage 3 has
     * ended and the upload is pending.
     */
    public int getMeasureSection() {
        return measureSection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tib, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setQtcListener(QtcSectionChangeListener qtcListener) {
        this.qtcListener = qtcListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Draws the initial stage-1 layout, since measureSection starts at 1; the views are
        // already bound because onCreateView ran first.
        super.onActivityCreated(savedInstanceState);
        updateStateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are dropped before unbinding so a late tick cannot write to the cleared
        // view fields.
        timerHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Prepares a stage: sets its countdown length and tells the listener with start=1, but does
     * not start the timer, which handStart does. Only the ready button resets measureSection and
     * the sums; motion and rest rely on handleEnd having already advanced measureSection.
     */
    @OnClick({R.id.cl_ready, R.id.cl_motion, R.id.cl_rest})
    public void onViewClicked(View view) {

        // 如果测量正在进行中，弹框提示
        if (measureState) {
            // A click during a running stage never restarts it; it only offers to abort.
            showStopDialog();
            return;
        }

        switch (view.getId()) {
            case R.id.cl_ready:
                measureSection = 1;
                duration = 2 * 60;
                currentSectionQtcNum = 0;
                currentSectionQtcSum = 0;
                if (qtcListener != null) {
                    qtcListener.onQtcSection(1, 1);
                }
                break;
            case R.id.cl_motion:
                duration = 3 * 60;
                if (qtcListener != null) {
                    qtcListener.onQtcSection(2, 1);
                }
                break;
            case R.id.cl_rest:
                duration = 8 * 60;
                if (qtcListener != null) {
                    qtcListener.onQtcSection(3, 1);
                }
                break;
        }
    }

    private void showStopDialog() {
        // The dialog's negative button aborts the whole test: stage 0 makes updateStateUI cancel
        // ticks and clear measureState, and the listener gets (0, 0).
        QTCDialog dialog = new QTCDialog(mContext, R.style.CustomDialog, 2);
        dialog.setNegetiveBtnClickLister(new QTCDialog.OnNegetiveBtnClickLister() {
            @Override
            public void onClick() {
                measureSection = 0;
                updateStateUI();
                if (qtcListener != null) {
                    qtcListener.onQtcSection(0, 0);
                }

            }
        });
        dialog.show();
    }

    /**
     * Redraws the screen for measureSection and carries out the side effects of two states: stage
     * 0 also cancels the timer and clears measureState, and any value above 3 cancels the timer,
     * saves the result and starts the upload. Stage 1 draws the same widgets as stage 0 but leaves
     * the timer and measureState alone. It touches bound views, so it must run only between
     * onCreateView and onDestroyView.
     */
    public void updateStateUI() {
        if (measureSection == 0) {
            timerHandler.removeCallbacksAndMessages(null);

            measureState = false;
            // icon 初始化状态
            ivReady.setImageResource(R.mipmap.home_icon_enter);
            ivMotion.setImageResource(R.mipmap.home_icon_enter);
            ivRest.setImageResource(R.mipmap.home_icon_enter);

            // 读秒初始化状态
            tvTime.setText("02:00");
            // 背景初始化
            rlMeasure.setBackgroundResource(R.mipmap.home_prepare_bj);
            // 按钮view初始化
            clReady.setVisibility(View.VISIBLE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            // 提示语初始化
            tvHint.setText("运动前请先休息2分钟，保证心率平缓~");
            // 文字初始化
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            // icon 初始化状态
            ivReadyState.setImageResource(R.mipmap.home_icon_unfinished);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        } else if (measureSection == 1) {
            // 读秒初始化状态
            tvTime.setText("02:00");
            // 背景初始化
            rlMeasure.setBackgroundResource(R.mipmap.home_prepare_bj);
            // 按钮view初始化
            clReady.setVisibility(View.VISIBLE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            // 提示语初始化
            tvHint.setText("运动前请先休息2分钟，保证心率平缓~");


            // 文字初始化
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            // icon 初始化状态
            ivReadyState.setImageResource(R.mipmap.home_icon_unfinished);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        } else if (measureSection == 2) {
            // 读秒 转换为3分钟
            tvTime.setText("03:00");
            // 背景切为运动
            rlMeasure.setBackgroundResource(R.mipmap.home_movement_bj);
            // 按钮view初始化
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.VISIBLE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("请保持匀速登梯运动直到3分钟结束");
            // 准备文字蓝色并打勾，运动还是灰色
            tvReadyState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextGray));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            // 状态icon
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_unfinished);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        } else if (measureSection == 3) {
            // 读秒 转换为8分钟
            tvTime.setText("08:00");
            // 背景切为静止
            rlMeasure.setBackgroundResource(R.mipmap.home_static_bj);
            // 按钮view初始化
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.VISIBLE);
            tvHint.setText("请保持静止状态8分钟~");
            // 准备、运动文字蓝色并打勾，静止还是灰色
            tvReadyState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvMotionState.setTextColor(getResources().getColor(R.color.color00B7ff));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextGray));
            // 状态icon
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_complete);
            ivRestState.setImageResource(R.mipmap.home_icon_unfinished);
        } else {
            // Reached when handleEnd moves past stage 3. Every call in this state saves and
            // uploads once more; both upload callbacks set stage 0 before redrawing, which leaves
            // this branch.
            timerHandler.removeCallbacksAndMessages(null);

            tvTime.setText("02:00");
            // 背景切为静止
            rlMeasure.setBackgroundResource(R.mipmap.home_static_bj);
            // 按钮view初始化
            clReady.setVisibility(View.GONE);
            clMotion.setVisibility(View.GONE);
            clRest.setVisibility(View.GONE);
            tvHint.setText("请保持静止状态8分钟~");
            // 全部文字蓝色并打勾
            tvReadyState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            tvMotionState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            tvRestState.setTextColor(getResources().getColor(R.color.colorTextBlue));
            // 状态icon
            ivReadyState.setImageResource(R.mipmap.home_icon_complete);
            ivMotionState.setImageResource(R.mipmap.home_icon_complete);
            ivRestState.setImageResource(R.mipmap.home_icon_complete);

            // 闭环处理完成，准备走上传逻辑
            QtcBean bean = new QtcBean();
            bean.setUid(getUserId());
            bean.setFilePath(filePath);
            bean.setStartTime(startTime);
            // The end time is taken now, in whole seconds since the epoch, not from the endTime
            // field.
            bean.setEndTime((int) (System.currentTimeMillis() / 1000));
            bean.setBeforeMotion2mQtc(beforeMotionQtc);
            bean.setAfterMotion45sQtc(afterMotion45sQtc);
            bean.setAfterMotion3mQtc(afterMotion3mQtc);
            bean.setAfterMotion5mQtc(afterMotion5mQtc);
            bean.setAfterMotion8mQtc(afterMotion8mQtc);

            // The record is written locally before the post so it outlives a failed upload;
            // copyToRealmOrUpdate replaces an existing row with the same primary key instead of
            // adding a second.
            Realm defaultInstance = Realm.getDefaultInstance();
            defaultInstance.beginTransaction();
            defaultInstance.copyToRealmOrUpdate(bean);
            defaultInstance.commitTransaction();
            defaultInstance.close();

            // The request body wraps this single record in a one-element qtcData list.
            QtcReqBean reqBean = new QtcReqBean();
            List<QtcBean> list = new ArrayList<>();
            list.add(bean);
            reqBean.setQtcData(list);

            final String reqJsonStr = new Gson().toJson(reqBean);
            uploadData(reqJsonStr);


        }
    }

    /**
     * Called when a stage finishes: clears measureState and moves to the next stage; going from 3
     * to 4 makes the redraw save and upload the result.
     */
    public void handleEnd() {
        measureState = false;
        measureSection++;

        updateStateUI();
    }

    /**
     * Starts the countdown prepared by the last button click, first tick one second from now.
     * Stage 1 records the file path and start time for the whole test, stage 3 zeroes the sums so
     * motion samples do not enter the first 45-second average, and each running stage swaps its
     * button icon.
     */
    public void handStart(int startTime, String filePath) {
        measureState = true;

        if (measureSection == 1) {
            this.filePath = filePath;
            this.startTime = startTime;

            ivReady.setImageResource(R.mipmap.home_icon_sto);
        } else if (measureSection == 2) {
            ivMotion.setImageResource(R.mipmap.home_icon_sto);
        } else if (measureSection == 3) {
            currentSectionQtcNum = 0;
            currentSectionQtcSum = 0;
            ivRest.setImageResource(R.mipmap.home_icon_sto);
        }

        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void updateTime() {
        tvTime.setText(DateUtil.secondToMinSec(duration));
    }

    /**
     * Adds one QTC sample in any stage; only the timer decides which window, if any, the sample
     * counts toward.
     */
    public void processResult(int qtc) {
        // 累计当前时间段的MQTC
        currentSectionQtcNum++;
        currentSectionQtcSum += qtc;
    }

    /**
     * section is the stage number (0 abort or reset, 1 to 3, 4 upload done); start is 1 when a
     * stage is prepared or the upload succeeded, and 0 when a countdown ended or the test was
     * aborted.
     */
    public interface QtcSectionChangeListener {
        void onQtcSection(int section, int start);
    }

    /**
     * Posts the JSON behind a progress overlay; both callbacks hide the overlay and return the
     * screen to stage 0.
     */
    public void uploadData(final String reqJsonStr) {
        showProgressLoading("正在上传数据，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_SAVE_SPORT_QTC, reqJsonStr, new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShort(getActivity(), "上传成功！");
                dismissProgressLoading();

                // 上传成功后，删除数据库中已上传的记录
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Finds the saved row by user id and stage-1 start time inside one transaction; a
                // missing row is skipped.
                QtcBean bean = realm.where(QtcBean.class)
                        .equalTo("uid", getUserId())
                        .equalTo("startTime", startTime)
                        .findFirst();
                if (bean != null) {
                    bean.deleteFromRealm();
                }
                realm.commitTransaction();
                realm.close();

                measureSection = 0;
                measureState = false;
                updateStateUI();

                // The listener gets (4, 1) only after the reset, so getMeasureSection already
                // returns 0 when it runs.
                if (qtcListener != null) {
                    qtcListener.onQtcSection(4, 1);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the stored record is kept and the screen returns to stage 0.
                dismissProgressLoading();
                ToastUtil.showShort(getActivity(), errorMsg);
                measureSection = 0;
                measureState = false;
                updateStateUI();
            }

        });

    }
}
