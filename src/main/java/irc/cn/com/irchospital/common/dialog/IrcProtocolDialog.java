/*
 * Shows a non-cancellable two-button dialog whose content text can hold clickable links. Title,
 * content, button texts and listeners are held in fields; onCreate inflates dialog_irc_base, looks
 * up the views, then copies the non-null fields onto them once, so text has to be set before the
 * first show. Either button cancels the dialog and then calls its own listener when one is set.
 */
package irc.cn.com.irchospital.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import irc.cn.com.irchospital.R;

/**
 * Description: 显示标题，内容，两个按钮的对话框
 */

public class IrcProtocolDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {

        void onClick();

    }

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

    public IrcProtocolDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    /**
     * Skips CustomDialog and uses the given cancelable, though onCreate then sets it to false.
     */
    protected IrcProtocolDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public IrcProtocolDialog(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_irc_base);
        // Back press and outside taps are ignored, so the user must pick a button.
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // LinkMovementMethod lets ClickableSpan parts of the content react to taps, which is why
        // content is kept as a CharSequence rather than a String, so its spans reach setText.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvLeftButton = findViewById(R.id.tv_left_button);
        tvRihtButton = findViewById(R.id.tv_right_button);
        tvLeftButton.setOnClickListener(this);
        tvRihtButton.setOnClickListener(this);
    }

    private void initData() {
        // Null fields leave the layout's own text in place.
        if (title != null) {
            tvTitle.setText(title);
        }

        if (content != null) {
            tvContent.setText(content);
        }

        if (leftButtonText != null) {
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
     * The text only shows if set before onCreate; the listener is read on each click and can be
     * swapped later.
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
        // Cancels before dispatching, so the dialog closes even without a listener.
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
