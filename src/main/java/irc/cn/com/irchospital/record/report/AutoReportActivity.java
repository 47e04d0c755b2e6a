/*
 * Shows an automatic ECG summary for one recording described by Intent extras. The summary covers
 * counts of three beat categories, a warning level with conclusion text, heart rates, start time
 * and duration, and a horizontal strip of the trace. initData reads the extras and sets up the
 * trace adapter, bottom bar and times on the UI thread. A worker thread then queries DButils and
 * posts the results back before the scroll view is revealed. The bottom button either closes the
 * screen, asks the user to wait, opens a stored PDF, or downloads the PDF, saves its path in Realm
 * and then opens it.
 */
package irc.cn.com.irchospital.record.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.utils.DensityUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.IrcFileUtils;
import irc.cn.com.irchospital.common.utils.ScreenUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.view.scrollView.MyScrollView;
import irc.cn.com.irchospital.common.view.scrollView.ScrollViewListener;
import irc.cn.com.irchospital.record.ecg.EcgActivity;
import irc.cn.com.irchospital.record.ecg.EcgAdapter;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;
import irc.com.cn.algorithm.CppLinker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class AutoReportActivity extends BaseActivity {
    @BindView(R.id.iv_avg_hr)
    ImageView ivAvgHr;
    @BindView(R.id.iv_min_hr)
    ImageView ivMinHr;
    @BindView(R.id.iv_max_hr)
    ImageView ivMaxHr;
    @BindView(R.id.iv_warming)
    ImageView ivWarming;
    @BindView(R.id.tv_warming_hint)
    TextView tvWarmingHint;
    @BindView(R.id.tv_s_title)
    TextView tvSTitle;
    @BindView(R.id.tv_af_title)
    TextView tvAfTitle;
    @BindView(R.id.tv_v_title)
    TextView tvVTitle;
    @BindView(R.id.tv_analysis_of_conclusion)
    TextView tvAnalysisOfConclusion;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.tv_af)
    TextView tvAf;
    @BindView(R.id.tv_v)
    TextView tvV;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//空数据
    @BindView(R.id.nsv_auto_report)
    MyScrollView nsvAutoReport;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_full_screen_ecg)
    ImageView ivFullScreenEcg;
    @BindView(R.id.rl_ecg)
    RelativeLayout rlEcg;
    @BindView(R.id.rv_ecg)
    RecyclerView rvEcg;
    @BindView(R.id.tv_min_hr)
    TextView tvMinHr;
    @BindView(R.id.tv_min_hr_desc)
    TextView tvMinHrDesc;
    @BindView(R.id.cl_min_hr)
    ConstraintLayout clMinHr;
    @BindView(R.id.tv_avg_hr)
    TextView tvAvgHr;
    @BindView(R.id.tv_avg_hr_desc)
    TextView tvAvgHrDesc;
    @BindView(R.id.cl_avg_hr)
    ConstraintLayout clAvgHr;
    @BindView(R.id.tv_max_hr)
    TextView tvMaxHr;
    @BindView(R.id.tv_max_hr_desc)
    TextView tvMaxHrDesc;
    @BindView(R.id.cl_max_hr)
    ConstraintLayout clMaxHr;
    @BindView(R.id.ll_hr_section)
    LinearLayout llHrSection;
    @BindView(R.id.tv_bottom_hint)
    TextView tvBottomHint;
    @BindView(R.id.btn_bottom)
    Button btnBottom;
    @BindView(R.id.rl_bottom_menu)
    RelativeLayout rlBottomMenu;
    @BindView(R.id.ll_s)
    LinearLayout llS;
    @BindView(R.id.ll_af)
    LinearLayout llAf;
    @BindView(R.id.ll_v)
    LinearLayout llV;
    /**
     * startTime and endTime default to 0 when the extras are missing; startTime also keys the
     * Realm lookup and names the downloaded PDF.
     */
    private long startTime;
    private String filePath;
    private long endTime;
    /**
     * Stays 0 until initData computes it; the scroll listener divides by it to get the toolbar
     * fade fraction.
     */
    private int bannerHeight = 0;
    private String reportUrl;
    /**
     * Null means no local PDF is known, so the bottom button downloads one; it is set after a
     * successful download.
     */
    private String localReportPath;
    /**
     * Only used as an argument to DButils.getDisease; defaults to 0 when the extra is absent.
     */
    private int qtcValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_auto_report);
        initToolBar("报告详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // Content and bottom bar stay hidden, with the empty view shown, until the worker thread
        // has filled in the counts and heart rates.
        nsvAutoReport.setVisibility(View.GONE);
        rlBottomMenu.setVisibility(View.INVISIBLE);
        //滑动标题栏变色
        nsvAutoReport.setScrollViewListener(new ScrollViewListener() {
            // Running sum of scroll deltas, so it tracks the offset from where the listener was
            // attached rather than reading the view's scroll position.
            private float totalDy = 0;

            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                totalDy += (y - oldy);
                //距离顶部的距离小于等于bannerHeight px按弹性系数缩放
                if (totalDy <= bannerHeight) {
                    // Example: bannerHeight 528 and totalDy 264 give fraction 0.5, so the toolbar
                    // is halfway between transparent (ARGB 0) and titleBarColor.
                    float fraction = totalDy / bannerHeight;
                    getToolbar().setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(AutoReportActivity.this, R.color.titleBarColor), fraction));
                } else {
                    // Once scrolled past the banner the fraction is pinned at 1, giving the full
                    // title bar color no matter how far the user scrolls.
                    getToolbar().setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(AutoReportActivity.this, R.color.titleBarColor), 1));
                }
            }
        });

        llEmpty.setVisibility(View.VISIBLE);
        rvEcg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an Intent none of the extras exist, so the screen closes instead of reading
        // them.
        if (getIntent() == null) {
            finish();
            return;
        }
        // The fade distance is 200dp minus the status bar; at density 3 with a 72px status bar
        // that is 600 - 72 = 528px.
        bannerHeight = DensityUtil.dip2px(this, 200) - ImmersionBar.getStatusBarHeight(this);
        filePath = getIntent().getStringExtra("filePath");
        startTime = getIntent().getLongExtra("startTimestamp", 0);
        endTime = getIntent().getLongExtra("endTimestamp", 0);
        reportUrl = getIntent().getStringExtra("reportUrl");
        localReportPath = getIntent().getStringExtra("localReportPath");
        qtcValue = getIntent().getIntExtra("qtcValue", 0);

        // These three only read extras and the data file size, so they run on the UI thread before
        // the worker starts.
        initAdapter();
        initBottomBar();
        initTimes();

        //异步初始化数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDisease();
                initHrs();
                // Shows the filled report only after the counts and heart rates the worker has
                // posted. It then scrolls back to the top so the toolbar fade starts from zero.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nsvAutoReport.setVisibility(View.VISIBLE);
                        rlBottomMenu.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        nsvAutoReport.scrollTo(0, 0);
                    }
                }, 100);

            }
        }).start();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTimes() {
        tvStartTime.setText("开始时间：" + DateUtil.getRecordTime(startTime));
        // The timestamp difference is narrowed to int before formatting, so the duration shown
        // depends on the unit the caller put into the extras.
        tvDuration.setText("记录时长：" + DateUtil.secondToHHmmss((int) (endTime - startTime)));
    }


    private void initHrs() {
        Bundle intent = getIntent().getExtras();
        // Bundle.getInt returns 0 when avgHr is absent, so a missing extra shows 0bpm.
        final int avgHr = intent.getInt("avgHr");
        final int[] hrs = DButils.getHrs(filePath);
        // The views are set on the UI thread; this method runs on the worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvAvgHr.setText("平均心率：" + avgHr + "bpm");
                // Index 0 of the DButils result is shown as the maximum and index 1 as the
                // minimum.
                tvMaxHr.setText("最高心率：" + hrs[0] + "bpm");
                tvMinHr.setText("最低心率：" + hrs[1] + "bpm");
            }
        });
    }

    private void initDisease() {
        final String s = DButils.getShiShangZaoNum(filePath) + "个";
        final String af = DButils.getAFNum(filePath) + "个";
        final String v = DButils.getShiZaoNum(filePath) + "个";
        // The list carries a level code at index 0 and the conclusion text at index 1; both are
        // read on the UI thread below.
        final List<String> disease = DButils.getDisease(filePath, qtcValue);
        // The views are set on the UI thread; this method runs on the worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvS.setText(s);
                tvAf.setText(af);
                tvV.setText(v);
                tvAnalysisOfConclusion.setText(disease.get(1));
                // Level "1" shows the caution icon and "2" the serious one; any other code,
                // including "0", falls through to the healthy icon and text.
                if (disease.get(0).equals("1")) {
                    ivWarming.setImageResource(R.mipmap.record_bj_caution);
                    tvWarmingHint.setText("心脏轻微异常，建议适当休息并调整生活方式！");
                } else if (disease.get(0).equals("2")) {
                    ivWarming.setImageResource(R.mipmap.record_bj_serious);
                    tvWarmingHint.setText("心脏出现异常，建议出具专业报告并咨询医生！");
                } else {
                    ivWarming.setImageResource(R.mipmap.record_bj_health);
                    tvWarmingHint.setText("心脏状况良好，请继续保持健康的生活方式！");
                }
            }
        });
    }

    private void initBottomBar() {
        // The upload flag defaults to false, which gives the upload prompt rather than the report
        // prompt.
        boolean upload = getIntent().getBooleanExtra("upload", false);
        if (upload) {
            // A null or empty URL means the doctor's report is not ready yet, so only the waiting
            // hint is shown.
            if (reportUrl == null || reportUrl.length() == 0) {
                tvBottomHint.setText("数据已上传，请耐心等待医生出具报告！");
            } else {
                tvBottomHint.setText("心电报告已出具，请及时查看！");
            }
            // The button text set here drives onViewClicked, which compares it against the upload
            // label, so both strings must change together.
            btnBottom.setText("查看报告");
        } else {
            tvBottomHint.setText("上传测量数据，查看专业详细数据分析");
            btnBottom.setText("上传数据");
        }
    }

    private void initAdapter() {
        CppLinker.initFilterFu();
        // Each sample is drawn 0.5dp wide; at density 3 this is 1.5px, and the adapter receives it
        // as the point spacing.
        float f = DensityUtils.dp2pxf(this, 0.5f);
        FileInputStream fis;
        int count = 0;
        int perScreenPoint = 0;

        try {
            fis = new FileInputStream(filePath + ".data");
            // Samples are two bytes each, so a 20000-byte data file gives a count of 10000 points.
            count = fis.available() / 2;
            fis.close();
            //算一屏幕可以显示的点数：手机宽度除以0.5dp
            perScreenPoint = ScreenUtils.getScreenWidth(this);
            int size = (int) (perScreenPoint / f);
            int pageCount = count / size;
            int remain = count % size;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EcgAdapter adapter = new EcgAdapter(this, f);
        // The adapter reads samples from filePath itself; disease markers are turned off on this
        // summary strip.
        adapter.setItemLength(perScreenPoint);
        adapter.setPointSize(count);
        adapter.setFilePath(filePath);
        adapter.setDrawDisease(false);
        rvEcg.setAdapter(adapter);
    }

    @OnClick({R.id.iv_full_screen_ecg, R.id.btn_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_full_screen_ecg:
                // Reusing the current Intent forwards every extra, including filePath and the
                // timestamps, to the full-screen ECG view.
                Intent intent = getIntent();
                intent.setClass(this, EcgActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_bottom:
                // The upload label leads back to the previous screen instead of uploading here.
                if (btnBottom.getText().equals("上传数据")) {
                    finish();
                } else if (reportUrl == null || reportUrl.trim().length() == 0) {
                    ToastUtil.showShort(this, "您的报告会在24小时内分析完成，请耐心等待~");
                } else if (localReportPath != null) {
                    //直接打开PDF报告显示页面
                    Intent i = new Intent();
                    i.setClass(this, DoctorReportActivity.class);
                    i.putExtra("reportPath", localReportPath);
                    i.putExtra("reportUrl", reportUrl);
                    startActivity(i);
                } else {
                    //下载到应用缓存，再打开
                    downLoadReport();
                }
                break;
        }
    }

    private void downLoadReport() {
        String url = reportUrl;
        String destFileDir = IrcFileUtils.getReportPathFolder(this);
        // The file is named after the recording start, so startTime 12345 becomes 12345.pdf in the
        // report folder.
        String destFileName = startTime + ".pdf";
        showProgressDialog("正在下载报告，请稍等....");
        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), "下载完成");
                        // The matching RecordBean, found by user id and startTime, gets the local
                        // path so later visits skip the download; if none matches, the transaction
                        // commits with no change.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        RecordBean recordBean = realm.where(RecordBean.class).equalTo("uid", getUid()).equalTo("startTime", startTime).findFirst();
                        if (recordBean != null) {
                            // Folder and file name are joined without a separator, so the folder
                            // string must already end with one.
                            recordBean.setLocalReportPath(destFileDir + destFileName);
                        }
                        realm.commitTransaction();
                        realm.close();

                        // Updating the field means a second tap opens the stored file instead of
                        // downloading again.
                        localReportPath = destFileDir + destFileName;
                        // The viewer opens half a second after the success toast, with the
                        // original URL and the new local path as extras.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent();
                                i.setClass(getApplicationContext(), DoctorReportActivity.class);
                                i.putExtra("reportUrl", url);
                                i.putExtra("reportPath", localReportPath);
                                startActivity(i);
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), response.message());
                    }
                });
    }

}
