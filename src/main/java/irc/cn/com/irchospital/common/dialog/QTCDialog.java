/*
 * Shows a non-cancellable result dialog whose layout and buttons depend on the type chosen at
 * construction. onCreate inflates one of three layouts, wires the buttons that layout has, and
 * disables cancel. A tap on either button dismisses the dialog and then calls the matching
 * listener if one is set.
 */
package irc.cn.com.irchospital.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import irc.cn.com.irchospital.R;

/**
 * Description: 检测结果dialog
 */

public class QTCDialog extends Dialog implements View.OnClickListener {

    private TextView tvPositiveBtn;
    private TextView tvNegetiveBtn;

    private OnNegetiveBtnClickLister negetiveBtnClickLister;
    private OnPositiveBtnClickLister positiveBtnClickLister;
    private int type = 1; // type:1 只有确定按钮，类型2，有确定和取消按钮

    public interface OnNegetiveBtnClickLister {
        void onClick();
    }

    public interface OnPositiveBtnClickLister {
        void onClick();
    }

    public void setNegetiveBtnClickLister(OnNegetiveBtnClickLister negetiveBtnClickLister) {
        this.negetiveBtnClickLister = negetiveBtnClickLister;
    }

    public void setPositiveBtnClickLister(OnPositiveBtnClickLister positiveBtnClickLister) {
        this.positiveBtnClickLister = positiveBtnClickLister;
    }

    /**
     * Keeps the default type 1, so this dialog has only the positive button.
     */
    public QTCDialog(Context context) {
        super(context);

    }

    public QTCDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 wires only the positive button, so tvNegetiveBtn stays null.
        if (type == 1) {
            setContentView(R.layout.dialog_qtc_one_btn);
            tvPositiveBtn = findViewById(R.id.tv_positive_btn);
            tvPositiveBtn.setOnClickListener(this);
        } else if (type == 2) {
            setContentView(R.layout.dialog_qtc);
            tvPositiveBtn = findViewById(R.id.tv_positive_btn);
            tvNegetiveBtn = findViewById(R.id.tv_negetive_btn);
            tvPositiveBtn.setOnClickListener(this);
            tvNegetiveBtn.setOnClickListener(this);
        } else {
            setContentView(R.layout.dialog_qtc_scroll);
            tvPositiveBtn = findViewById(R.id.tv_positive_btn);
            tvNegetiveBtn = findViewById(R.id.tv_negetive_btn);
            tvNegetiveBtn.setOnClickListener(this);
            tvPositiveBtn.setOnClickListener(this);
        }
        // Back press and outside taps are ignored, so only the buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses before notifying, so the dialog closes even with no listener.
        if (v.getId() == R.id.tv_positive_btn) {
            dismiss();
            if (positiveBtnClickLister != null) {
                positiveBtnClickLister.onClick();
            }
        } else if (v.getId() == R.id.tv_negetive_btn) {
            dismiss();
            if (negetiveBtnClickLister != null) {
                negetiveBtnClickLister.onClick();
            }
        }
    }


}
