/*
 * Behaves like the one-button dialog above: it cannot be cancelled, its fields are copied onto the
 * views once in onCreate, and the button cancels the dialog and then calls the listener. It
 * inflates the same dialog_irc_base_one_button layout. It differs in that the listener is only set
 * together with the button text, through setButtonListener(String, listener).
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

public class IrcBaseDialogOneButtonNew extends Dialog implements View.OnClickListener {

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

    public IrcBaseDialogOneButtonNew(Context context) {
        super(context, R.style.CustomDialog);

    }

    /**
     * Uses the base theme and the passed cancelable, but onCreate resets cancelable to false.
     */
    protected IrcBaseDialogOneButtonNew(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public IrcBaseDialogOneButtonNew(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_irc_base_one_button);
        // Disables back press and outside taps, leaving the button as the only exit.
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

    /**
     * Passing null text keeps the layout's default button label, since initData skips null; the
     * listener may be null too, and a click then only closes the dialog.
     */
    public void setButtonListener(String buttonText, OnDialogClickListener buttonListener) {
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
    }

    private void initData() {
        // A null title collapses the title view with GONE.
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
        // Cancels first and then notifies, so the listener runs after the dialog has started
        // closing.
        cancel();
        if (buttonListener != null) {
            buttonListener.onClick();
        }


    }

    private void initEvent() {

    }
}
