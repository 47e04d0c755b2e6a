/*
 * Base screen class whose onCreate calls overridable hooks in a fixed sequence, so by the time
 * initView runs the layout is set and ButterKnife fields are bound. It supplies a toolbar that is
 * either found in the layout or built and placed above the page, one reusable non-cancelable
 * progress dialog, empty-list views for quick adapters, and uid and session reads from SPUtil. On
 * destroy it marks itself destroyed, closes the dialog and drops any pending handler work, so late
 * callbacks can check isDestroy.
 */
package irc.cn.com.irchospital.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.SPUtil;

/**
 * Base of the app's screens. onCreate runs setScreenOretation, setContentLayout (the subclass sets its layout
 * and title bar there), the ButterKnife binding, initImmersionBar, initView and initData, in that
 * order.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the thread that builds the activity; every callback queued on it is dropped in
     * onDestroy, so posts made through it do not run after the screen is gone.
     */
    protected Handler handler = new Handler();
    /** Set once onDestroy has run, for callbacks that arrive later. */
    protected boolean isDestroy;
    /** Portrait unless setScreenOretation clears it; then the screen is landscape. */
    protected boolean isScreenPortrait = true;

    /**
     * Created lazily on the first showProgressDialog and reused for each later message.
     */
    private ProgressDialog progressDialog;
    /**
     * The bar initToolBar last installed; it is compared by identity so repeat calls only update
     * the title.
     */
    private Toolbar toolbar;
    /**
     * Custom title view inside the bar, or null, in which case the action bar's own title is shown
     * instead.
     */
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setRequestedOrientation, which reads the flag that an override of this
        // hook may clear.
        setScreenOretation();
        setRequestedOrientation(isScreenPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Runs before ButterKnife.bind, because binding looks up views in the layout set here.
        setContentLayout();
        ButterKnife.bind(this);
        initImmersionBar();
        initView();
        initData();
    }

    public void setScreenOretation() {
    }

    protected void setContentLayout() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.titleBarColor).fitsSystemWindows(true).init();
    }

    /** White status bar with dark icons. */
    protected void initWhiteImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Makes the layout's R.id.toolbar (or, if the layout has none, a plain bar put above it) the
     * action bar with a back arrow, and shows the title, in the bar's R.id.tv_title if it has one.
     */
    protected void initToolBar(String title) {
        Toolbar bar = findViewById(R.id.toolbar);
        if (bar == null) {
            bar = addToolbar();
        }
        // Setup runs once per bar; calling initToolBar again with the same bar only changes the
        // title.
        if (bar != toolbar) {
            toolbar = bar;
            setSupportActionBar(bar);
            tvTitle = bar.findViewById(R.id.tv_title);
            // The built-in title is shown only when the bar has no tv_title, so the title never
            // appears twice.
            getSupportActionBar().setDisplayShowTitleEnabled(tvTitle == null);
            // Keeps any navigation icon the layout already set and falls back to the standard back
            // arrow only when there is none.
            if (bar.getNavigationIcon() == null) {
                bar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            }
            bar.setNavigationOnClickListener(v -> onBackPressed());
        }
        // setTitle ends in onTitleChanged, which copies the text into tvTitle when the bar has
        // one.
        setTitle(title);
    }

    /**
     * Wraps the current page in a vertical LinearLayout with a new white Toolbar on top; the page
     * gets height 0 and weight 1, so it fills whatever space the bar leaves. If the content frame
     * is empty, the bar is added alone.
     */
    private Toolbar addToolbar() {
        ViewGroup content = findViewById(android.R.id.content);
        // Only the first child of the content frame is moved under the bar; any other children
        // stay where they are.
        View page = content.getChildAt(0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar bar = new Toolbar(this);
        // Given R.id.toolbar so that a later findViewById in initToolBar finds this bar instead of
        // adding a second one.
        bar.setId(R.id.toolbar);
        bar.setBackgroundColor(Color.WHITE);
        root.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (page != null) {
            content.removeView(page);
            root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(root);
        return bar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void hideNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    public void showProgressDialog(String msg) {
        // A finishing activity gets no dialog, because showing a window on it can throw.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Not cancelable, so only dismissProgressDialog or onDestroy closes it.
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (isShowProgressDialog()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected void initEmptyView(BaseQuickAdapter adapter) {
        initEmptyView(adapter, 0, null);
    }

    /** An empty-list view with the given image and text (0 and null keep the layout's). */
    protected void initEmptyView(BaseQuickAdapter adapter, int imageRes, String text) {
        // Inflated without a parent; setEmptyView attaches it to the adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_layout_by_img, null, false);
        if (text != null) {
            ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        }
        if (imageRes != 0) {
            ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(imageRes);
        }
        adapter.setEmptyView(view);
    }

    protected String getUid() {
        // Both uid and session default to the empty string when nothing is stored, which is what
        // isLogin tests against.
        return SPUtil.getString(this, "uid", "");
    }

    protected String getSession() {
        return SPUtil.getString(this, "session", "");
    }

    /** Any stored session counts as logged in. */
    protected boolean isLogin() {
        return getSession().length() > 0;
    }

    protected void turnToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // Set before teardown so callbacks that check the flag during the rest of destruction
        // already see true.
        isDestroy = true;
        dismissProgressDialog();
        // A null token removes every queued callback and message on this handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
