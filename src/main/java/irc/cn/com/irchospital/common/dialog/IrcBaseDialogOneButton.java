/*
 * Shows a non-cancellable dialog with a title, content and one button, whose texts and listener
 * are set before showing. onCreate inflates the layout and copies the stored fields onto the views
 * once, so text set after the dialog is first shown is not displayed. Pressing the button cancels
 * the dialog and then calls the listener if one is set.
 */
package irc.cn.com.irchospital.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import irc.cn.com.irchospital.R;

/**
 * Description: 显示标题，内容，单个按钮的对话框
 */

public class IrcBaseDialogOneButton extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {

        void onClick();

    }

    private String title;

    private CharSequence content;

    private String buttonText;

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvButton;

    private OnDialogClickListener buttonListener;

    public IrcBaseDialogOneButton(Context context) {
        super(context, R.style.CustomDialog);

    }

    /**
     * Uses the base theme instead of CustomDialog; onCreate still forces cancelable off.
     */
    protected IrcBaseDialogOneButton(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public IrcBaseDialogOneButton(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_irc_base_one_button);
        // Back press and outside taps do not close it, so the button is the only way out.
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvButton = findViewById(R.id.tv_button);
        tvButton.setOnClickListener(this);
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public OnDialogClickListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnDialogClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    private void initData() {
        // A null title hides the title view entirely rather than leaving an empty line.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (content != null) {
            tvContent.setText(content);
        }

        if (buttonText != null) {
            tvButton.setText(buttonText);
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

    @Override
    public void onClick(View v) {
        // Cancels before calling the listener, so the dialog closes even when no listener is set.
        cancel();
        if (buttonListener != null) {
            buttonListener.onClick();
        }


    }

    private void initEvent() {

    }
}
