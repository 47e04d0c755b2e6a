/*
 * Shows a recorded ECG as a horizontally scrolling strip of screen-wide items, with a seek bar and
 * a time label that follow the scroll position. initAdapter gets the sample count from the size of
 * the ".data" file and hands the item geometry to EcgAdapter, which draws each item. Scrolling
 * moves the seek bar through scrollX, maxScrollLength and maxProgress, and dragging the bar
 * scrolls the list back. The radio group picks one of three lists of sample indices loaded from
 * DButils. last and next step through that list, centring each index on screen and showing a
 * counter such as 2/5.
 */
package irc.cn.com.irchospital.record.ecg;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ScreenUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.record.qtc.QtcRecordFragment;
import irc.com.cn.algorithm.CppLinker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class EcgActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rv_ecg)
    RecyclerView rvEcg;
    @BindView(R.id.tv_hr)
    TextView tvHr;
    @BindView(R.id.sb_ecg)
    SeekBar sbEcg;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.cl_nvs)
    ConstraintLayout clNvs;
    private boolean isFromUser;
    /**
     * Horizontal scroll distance in pixels from the start of the strip. onScrolled adds to it, and
     * the seek-bar and last/next jumps overwrite it so that later deltas start from the new
     * position.
     */
    private long scrollX;
    /**
     * Total strip width in pixels: full items at screen width, plus the leftover samples times
     * ratio.
     */
    private float ecgLength;
    /**
     * Largest scroll distance, which is the strip width minus one screen. It maps to seek-bar
     * progress maxProgress.
     */
    private float maxScrollLength;
    private String filePath;
    /**
     * Number of 16-bit samples in the data file, which is the file size in bytes divided by 2.
     */
    private int pointSize;
    /**
     * Item count. The partly filled last item is included.
     */
    private int itemNums;
    /**
     * In last/next this is the 1-based number of the entry shown, and 0 before any entry of the
     * chosen list has been shown.
     */
    private int currentPosition = -1; // 被选中的索引
    private int currentIndex = -1;// 项选中索引，0，1，2
    /**
     * Pixels per sample, equal to 0.5 dp.
     */
    private float ratio;
    /**
     * Samples per item, which is the screen width in pixels divided by ratio. A sample index
     * divided by this gives its item, and the remainder gives the sample within that item.
     */
    private int itemPointSize = 0;
    /**
     * The three lists hold sample indices per category. Each is loaded on first selection and then
     * kept for the life of the activity.
     */
    private List<Integer> shiShangZaos;
    private List<Integer> shiZaos;
    private List<Integer> noises;
    private int itemLength = 0;
    private TextView tvDiseaseNum;
    private RadioGroup rgDisease;
    /**
     * Start and end times from the intent. They are multiplied by 1000 before formatting, and
     * their difference sets the seek-bar range.
     */
    private long timeStamp = 0;
    private long endTime;
    /**
     * One progress step per unit of the recorded time span.
     */
    private int maxProgress = 0;
    /**
     * When this equals QtcRecordFragment's simple name, the statistics panel is collapsed and the
     * tips menu and tips dialog are left out.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setScreenOretation() {
        super.setScreenOretation();
        // Runs after the base setup so that the base class's portrait flag ends up false for this
        // screen.
        isScreenPortrait = false;
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_ecg);
        // Sets the layout, then gives the toolbar its title.
        initToolBar("心电图");
    }

    @Override
    protected void initImmersionBar() {
        // Uses the layout's toolbar as the immersion bar's title bar.
        ImmersionBar.with(EcgActivity.this).
                titleBar(R.id.toolbar).init();
    }

    @Override
    protected void initData() {
        super.initData();
        int avgHr = getIntent().getIntExtra("avgHr", 0);
        filePath = getIntent().getStringExtra("filePath");
        timeStamp = getIntent().getLongExtra("startTimestamp", 0);
        endTime = getIntent().getLongExtra("endTimestamp", 0);
        from = getIntent().getStringExtra("from");
        // Example: start 1000 and end 1600 give a seek bar of 0 to 600.
        maxProgress = (int) (endTime - timeStamp);
        sbEcg.setMax(maxProgress);
        tvStartTime.setText(DateUtil.getDateStrFromTimestamp(timeStamp * 1000, "HH:mm:ss"));
        tvEndTime.setText(DateUtil.getDateStrFromTimestamp(endTime * 1000, "HH:mm:ss"));
        tvHr.setText("平均心率：" + avgHr + "bpm");
        // initAdapter opens filePath, so filePath must be read from the intent first.
        initAdapter();
//        初始化疾病提示和心率统计
        if (QtcRecordFragment.class.getSimpleName().equals(from)) {
            // Hides the statistics panel by setting its height and bottom margin to zero. This
            // relies on clNvs sitting in a RelativeLayout, because of the cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clNvs.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            clNvs.setLayoutParams(layoutParams);
        } else {
            // showTips clears this flag, so the dialog opens by itself only on the first visit.
            // After that it opens only from the menu.
            if (SPUtil.getBoolean(this, "show_ecg_tips_firs", true))
                showTips();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        super.initView();
        tvDiseaseNum = (TextView) findViewById(R.id.tv_disese_number);
        // A horizontal LinearLayoutManager is required, because the scroll code casts
        // getLayoutManager() to that type.
        rvEcg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sbEcg.setOnSeekBarChangeListener(this);
        // Keeps the seek bar in step with manual swipes.
        rvEcg.addOnScrollListener(scrollListener);
        rgDisease = (RadioGroup) findViewById(R.id.rg_disease);
        rgDisease.setOnCheckedChangeListener(this);
    }

    /**
     * Derives the item geometry from the file size. Example: screen 1080 px and ratio 1.5 give 720
     * samples per item. For 2000 samples, that is 2 full items plus 560 samples (840 px), so
     * ecgLength is 3000, maxScrollLength is 1920 and itemNums is 3. If the file cannot be opened
     * or read, these fields keep their earlier values.
     */
    private void initAdapter() {
        CppLinker.initFilterFu();
        ratio = DensityUtils.dp2pxf(this, 0.5f);
        try {
            float ecgLength = 0;
            FileInputStream inputStream = new FileInputStream(filePath + ".data");
            pointSize = inputStream.available() / 2;
            inputStream.close();
            int itemLength = ScreenUtils.getScreenWidth(this);
            EcgActivity.this.itemLength = itemLength;
            itemPointSize = (int) (itemLength / ratio);
            itemNums = (int) (pointSize / itemPointSize);
            ecgLength = (int) (pointSize % itemPointSize) * ratio;
            this.ecgLength = itemLength * itemNums + ecgLength;
            maxScrollLength = EcgActivity.this.ecgLength - itemLength;
            if ((int) (pointSize % itemPointSize) != 0)
                itemNums++;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // setItemLength must come before setPointSize, because the adapter divides by the per-item
        // sample count that setItemLength computes.
        EcgAdapter ecgAdapter = new EcgAdapter(this, ratio);
        ecgAdapter.setItemLength(itemLength);
        ecgAdapter.setPointSize(pointSize);
        ecgAdapter.setFilePath(filePath);
        rvEcg.setAdapter(ecgAdapter);
    }

    /**
     * Adds each dx to scrollX and scales it to seek-bar progress. setProgress here arrives in
     * onProgressChanged with fromUser false, so it updates the time label without scrolling again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollX += dx;
            // Example: scrollX 960, maxProgress 600 and maxScrollLength 1920 give progress 300.
            // The float divisor makes this a float division before ceil.
            final int progress = (int) Math.ceil(scrollX * maxProgress / maxScrollLength);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sbEcg.setProgress(progress);
                }
            });
        }
    };

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
        // Moves the time label in proportion to progress. Example: start 1000, span 600 and
        // progress 300 show the time for 1300.
        tvStartTime.setText(DateUtil.getDateStrFromTimestamp((timeStamp + (endTime - timeStamp) * progress / maxProgress) * 1000, "HH:mm:ss"));
        if (fromUser) {
            isFromUser = true;
            // Turns progress into the target pixel, then into the index of the item that holds it.
            int target = (int) (maxScrollLength * progress / maxProgress);
            // Example: maxScrollLength 1920, progress 300 of 600 gives target 960. With itemLength
            // 1080, that is item 0 at offset 960.
            int position = target / itemLength;
            if (position == -1) {
                position = 0;
            }
            int itemOffset = target % itemLength;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvEcg.getLayoutManager();
            // A negative offset shifts the item left, so the target pixel lands at the left edge
            // of the list.
            linearLayoutManager.scrollToPositionWithOffset(position, -itemOffset);
            // RecyclerView reports a position jump to onScrolled with dx 0, so scrollX is set
            // directly here. Without this, later swipes would accumulate from the old position.
            scrollX = target;
        } else {
            isFromUser = false;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears isFromUser 100 ms after the drag ends, through the handler field that this class
        // does not declare.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromUser = false;
            }
        }, 100);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_s:
                currentIndex = 0;
                currentPosition = 0;
                // Loads the list only on first use, keyed by filePath. Later selections reuse the
                // cached list.
                if (shiShangZaos == null)
                    shiShangZaos = DButils.getShiShangZaoRlocs(filePath);
                tvDiseaseNum.setText("0/" + shiShangZaos.size());
                break;
            case R.id.rb_v:
                currentIndex = 1;
                currentPosition = 0;
                if (shiZaos == null)
                    shiZaos = DButils.getShiZaoRlocs(filePath);
                tvDiseaseNum.setText("0/" + shiZaos.size());
                break;
            case R.id.rb_f:
                currentIndex = 2;
                currentPosition = 0;
                if (noises == null)
                    noises = DButils.getAFRlocs(filePath);
                tvDiseaseNum.setText("0/" + noises.size());
                break;
        }
        // Resets the counter to 0 and jumps straight to the first entry of the chosen list.
        next(null);
    }

    /**
     * 上一个
     *
     * @param view
     */
    public void last(View view) {
        // currentPosition is 1-based here, so entry currentPosition-1 is the one shown. It is
        // decremented only above 1, so the first entry is the lowest step. Example: showing 3/5,
        // one call steps to 2/5 and scrolls to index 1. With an empty list it stays at 0 and
        // nothing scrolls.
        if (currentIndex != -1) {
            if (currentPosition > 1)
                --currentPosition;
            int listCount = 0;
            int itemOffset = 0;
            int position = 0;
            switch (currentIndex) {
                case 0:
                    listCount = shiShangZaos.size();
                    if (currentPosition >= 1 && listCount > 0) {
                        position = shiShangZaos.get(currentPosition - 1) / itemPointSize;
                        itemOffset = shiShangZaos.get(currentPosition - 1) % itemPointSize;
                        // Converts the sample remainder to pixels. Assigning back to an int
                        // truncates the fraction.
                        itemOffset *= ratio;
                    } else {
                        position = 0;
                        itemOffset = 0;
                    }
                    break;
                case 1:
                    listCount = shiZaos.size();
                    if (currentPosition >= 1 && listCount > 0) {
                        position = shiZaos.get(currentPosition - 1) / itemPointSize;
                        itemOffset = shiZaos.get(currentPosition - 1) % itemPointSize;
                        itemOffset *= ratio;
                    } else {
                        position = 0;
                        itemOffset = 0;
                    }
                    break;
                case 2:
                    listCount = noises.size();
                    if (currentPosition >= 1 && listCount > 0) {
                        position = noises.get(currentPosition - 1) / itemPointSize;
                        itemOffset = noises.get(currentPosition - 1) % itemPointSize;
                        itemOffset *= ratio;
                    } else {
                        position = 0;
                        itemOffset = 0;
                    }
                    break;
            }
            tvDiseaseNum.setText(currentPosition + "/" + listCount);
            if (currentPosition > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvEcg.getLayoutManager();
                // The offset puts the marked sample at the screen's horizontal centre instead of
                // the left edge.
                linearLayoutManager.scrollToPositionWithOffset(position, -itemOffset + ScreenUtils.getScreenWidth(this) / 2);
                // Mirrors that jump in scrollX, clamped to between 0 and maxScrollLength, so swipe
                // tracking stays in step.
                scrollX = (long) Math.min(Math.max(0, itemLength * position + itemOffset - ScreenUtils.getScreenWidth(this) / 2), maxScrollLength);
                // Progress is set per item rather than per pixel. Example: item 2 of 3 with
                // maxProgress 600 gives 400.
                sbEcg.setProgress(position * maxProgress / itemNums);
            }
        } else {
            ToastUtil.showShort(EcgActivity.this, "请选择对应的疾病");
        }

    }

    /**
     * 下一个
     *
     * @param view
     */
    public void next(View view) {
        // Shows entry currentPosition, then advances the 1-based counter. Example: with
        // itemPointSize 720 and ratio 1.5, index 1500 falls in item 2 at sample 60, which is 90
        // px. Once every entry has been shown, or if the list is empty, the view and counter stay
        // as they are.
        if (currentIndex != -1) {
            int listCount = 0;
            int itemOffset = 0;
            int position = 0;
            switch (currentIndex) {
                case 0:
                    listCount = shiShangZaos.size();
                    if (currentPosition > listCount - 1) {
                        itemOffset = 0;
                    } else {
                        position = shiShangZaos.get(currentPosition) / itemPointSize;
                        itemOffset = shiShangZaos.get(currentPosition) % itemPointSize;
                        itemOffset *= ratio;
                    }
                    break;
                case 1:
                    listCount = shiZaos.size();
                    if (currentPosition > listCount - 1) {
                        itemOffset = 0;
                    } else {
                        position = shiZaos.get(currentPosition) / itemPointSize;
                        itemOffset = shiZaos.get(currentPosition) % itemPointSize;
                        itemOffset *= ratio;
                    }
                    break;
                case 2:
                    listCount = noises.size();
                    if (currentPosition > listCount - 1) {
                        itemOffset = 0;
                    } else {
                        position = noises.get(currentPosition) / itemPointSize;
                        itemOffset = noises.get(currentPosition) % itemPointSize;
                        itemOffset *= ratio;
                    }
                    break;
            }
            // Only an index that exists is scrolled to. At the end of the list the last shown
            // entry stays.
            if (currentPosition <= listCount - 1) {
                ++currentPosition;
                tvDiseaseNum.setText(currentPosition + "/" + listCount);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvEcg.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position, -itemOffset + ScreenUtils.getScreenWidth(this) / 2);
                scrollX = (long) Math.min(Math.max(0, itemLength * position + itemOffset - ScreenUtils.getScreenWidth(this) / 2), maxScrollLength);
                sbEcg.setProgress(position * maxProgress / itemNums);
            }
        } else {
            ToastUtil.showShort(EcgActivity.this, "请选择对应的疾病");
        }
    }

    // 提示信息设置
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tips menu is added only when the screen was not opened from QtcRecordFragment.
        if (!QtcRecordFragment.class.getSimpleName().equals(from))
            getMenuInflater().inflate(R.menu.menu_tips, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_tips) {
            // 提示信息
            showTips();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showTips() {
        // Clears the first-visit flag before showing the dialog, so initData will not open it
        // again.
        SPUtil.putBoolean(this, "show_ecg_tips_firs", false);
        IrcBaseDialogOneButton dialogOneButton = new IrcBaseDialogOneButton(this, R.style.CustomDialog);
        dialogOneButton.setTitle("温馨提示");
        dialogOneButton.setContent("1.拖动滑块可查看心电数据全部波形。\n" +
                "2.S:室上性心律，V：室性心律，AF：房颤点击对应的疾病标签，可查看该疾病下的疾病数量以及疾病波形。");
        dialogOneButton.setButtonText("我知道了");
        // The button listener does nothing itself. Any dismissal is left to the dialog class.
        dialogOneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialogOneButton.show();
    }
}
