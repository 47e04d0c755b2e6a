/*
 * Shows a dialog that collects a patient's name, age, phone and sex, and reports the outcome
 * through an optional listener. Pressing OK checks name, age and phone in that order and reports
 * only the first empty one as a failure with a message, leaving the dialog open. When all three
 * are filled, it builds a bean, reports success and cancels the dialog. The close icon cancels
 * without calling the listener.
 */
package irc.cn.com.irchospital.record.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import irc.cn.com.irchospital.R;

public class PatientInfoDialog extends Dialog {
    private Button btnOk;
    private ImageView ivClose;
    private EditText etName, etAge, etPhone;
    private RadioGroup rgSex;
    private OnOkBtnClickLister onOkBtnClickLister;

    public PatientInfoDialog(Context context) {
        super(context);
    }

    public PatientInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PatientInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_patient_info);
        setCancelable(true);
        // The views must be looked up after setContentView and before initEvent, which attaches
        // listeners to them.
        initView();
        initEvent();
    }

    private void initView() {
        btnOk = (Button) findViewById(R.id.btn_ok);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        etName = (EditText) findViewById(R.id.et_name);
        etAge = (EditText) findViewById(R.id.et_age);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
    }

    private void initEvent() {
        btnOk.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, and the checks stop at the first empty field, so one
                // failure message is sent per click.
                if (TextUtils.isEmpty(etName.getText())) {
                    if (onOkBtnClickLister != null) onOkBtnClickLister.onClick(false, "用户名为空", null);
                } else if (TextUtils.isEmpty(etAge.getText())) {
                    if (onOkBtnClickLister != null) onOkBtnClickLister.onClick(false, "年龄不能为空", null);
                } else if (TextUtils.isEmpty(etPhone.getText())) {
                    if (onOkBtnClickLister != null) onOkBtnClickLister.onClick(false, "手机号不能为空", null);
                } else {
                    PatientDialogBean bean = new PatientDialogBean();
                    bean.setName(etName.getText().toString());
                    bean.setPhone(etPhone.getText().toString());
                    bean.setAge(Integer.valueOf(etAge.getText().toString()));
                    // Sex is coded as 0 for the female button and 1 for anything else, including
                    // when no button is checked.
                    if (rgSex.getCheckedRadioButtonId() == R.id.rb_female) {
                        bean.setSex(0);
                    } else {
                        bean.setSex(1);
                    }
                    if (onOkBtnClickLister != null) {
                        onOkBtnClickLister.onClick(true, "填写完成", bean);
                    }
                    // The dialog closes only on success; on failure it stays open so the user can
                    // fix the input.
                    cancel();
                }
            }
        });

        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * The listener may be left unset; every call site checks for null, so the dialog still
     * validates and closes without one.
     */
    public void setOnOkBtnClickLister(OnOkBtnClickLister onOkBtnClickLister){
        this.onOkBtnClickLister = onOkBtnClickLister;
    }

    public interface OnOkBtnClickLister {
        /**
         * The bean is non-null only when isSuccess is true; on failure it is null and msg names
         * the empty field.
         */
        void onClick(boolean isSuccess,String msg, PatientDialogBean patientDialogBean);
    }
}
