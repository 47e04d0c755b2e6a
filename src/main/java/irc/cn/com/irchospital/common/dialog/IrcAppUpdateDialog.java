/*
 * Shows an update prompt whose title, content, button texts and listeners are stored through
 * setters and copied onto the views only in onCreate, so every setter that affects text or layout,
 * including setForce, has to be called before the dialog is first shown. The force flag picks
 * between two layouts: the forced one has no left button and cannot be cancelled, and the other
 * has both buttons and can be dismissed. A click cancels the dialog, then runs the listener for
 * whichever button was pressed.
 */
package irc.cn.com.irchospital.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import irc.cn.com.irchospital.R;

/**
 * Description: 显示标题，内容，两个按钮的对话框
 */

public class IrcAppUpdateDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {

        void onClick();

    }

    /**
     * Read only in initView; changing it after onCreate has run has no effect on the shown layout.
     */
    private boolean force;

    private String title;

    private CharSequence content;

    private String leftButtonText;

    private String rightButtonText;

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvLeftButton;

    private TextView tvRihtButton;

    private OnDialogClickListener leftButtonListener;

    private OnDialogClickListener rightButtonListener;

    public IrcAppUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    /**
     * Unlike the other constructors, uses the base Dialog theme and passes cancelable through;
     * initView later overrides cancelable from the force flag.
     */
    protected IrcAppUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public IrcAppUpdateDialog(Context context, int themeResId) {
        // Applies R.style.CustomDialog whatever themeResId is, the same as the one-argument
        // constructor.
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    private void initView() {
        // Forced layout: cancelable is off, so back press and outside taps do not close it, and
        // tvLeftButton stays null.
        if (force) {
            setContentView(R.layout.dialog_irc_app_update_force);
            setCancelable(false);
        } else {
            setContentView(R.layout.dialog_irc_app_update);
            setCancelable(true);
            tvLeftButton = findViewById(R.id.tv_left_button);
            tvLeftButton.setOnClickListener(this);
        }
        // These ids are looked up in both layouts, so both must contain tv_title, tv_content and
        // tv_right_button.
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        tvRihtButton = findViewById(R.id.tv_right_button);
        tvRihtButton.setOnClickListener(this);
    }

    private void initData() {
        // Null fields keep whatever text the layout defines.
        if (title != null) {
            tvTitle.setText(title);
        }

        if (content != null) {
            tvContent.setText(content);
        }

        // 强制更新时没有左侧按钮
        if (leftButtonText != null && tvLeftButton != null) {
            tvLeftButton.setText(leftButtonText);
        }

        if (rightButtonText != null) {
            tvRihtButton.setText(rightButtonText);
        }

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public OnDialogClickListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public void setLeftButtonListener(OnDialogClickListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public OnDialogClickListener getRightButtonListener() {
        return rightButtonListener;
    }

    public void setRightButtonListener(OnDialogClickListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    /**
     * The text only takes effect before onCreate; the listener is read at click time, so it can be
     * replaced later.
     */
    public void setLeftButtonListener(String leftButtonText, OnDialogClickListener leftButtonListener) {
        this.leftButtonText = leftButtonText;
        this.leftButtonListener = leftButtonListener;
    }

    public void setRightButtonListener(String rightButtonText, OnDialogClickListener rightButtonListener) {
        this.rightButtonText = rightButtonText;
        this.rightButtonListener = rightButtonListener;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before dispatch, so either button dismisses it even with no listener
        // set.
        cancel();
        if (v.getId() == R.id.tv_left_button) {
            if (leftButtonListener != null) {
                leftButtonListener.onClick();
            }
        } else {
            if (rightButtonListener != null) {
                rightButtonListener.onClick();
            }
        }

    }

    private void initEvent() {

    }
}
