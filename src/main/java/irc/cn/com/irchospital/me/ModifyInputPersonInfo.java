/*
 * Lets the user edit either a nickname or a real name, chosen by the "from" intent extra. initView
 * sets the hint, title, length cap and prefilled text for that mode. Picking a menu item validates
 * the text with a regex, and setBackData then hides the keyboard, returns the trimmed text with
 * RESULT_OK and finishes.
 */
package irc.cn.com.irchospital.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入修改后的内容
 */
public class ModifyInputPersonInfo extends BaseActivity {

    /**
     * Looked up with findViewById in initView, whereas tvHint is filled in by
     * ModifyInputPersonInfo_ViewBinding.
     */
    private EditText etContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    //用于判断是输入姓名还是昵称的界面标记
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_modify_person_info);
        initToolBar("修改信息");
    }

    @Override
    protected void initView() {
        super.initView();
        etContent = (EditText) findViewById(R.id.et_content);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before finishing. No result is set on this path, so the
                // caller receives RESULT_CANCELED.
                KeyBoardUtils.closeKeybord(etContent, ModifyInputPersonInfo.this);
                ModifyInputPersonInfo.this.finish();
            }
        });

        from = getIntent().getStringExtra("from");
        // Only the exact value "nickName" selects nickname mode; any other value, including null,
        // falls through to name mode.
        if ("nickName".equals(from)){
            tvHint.setText("注：2-10字符，支持中英文数字");
            setTitle("修改昵称");
            etContent.setHint("请输入您的昵称");
            // The filter stops typing past 10 characters; the 2-character minimum and the allowed
            // characters are checked only later, by judgeNickNameInput.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10) {
            }});
            String info = getIntent().getStringExtra("nickName");
            // Text is prefilled only when the extra is non-blank, so the hint shows otherwise.
            if (info != null && info.trim().length() > 0) {
                etContent.setText(info);
            }
        }else {
            etContent.setMaxEms(5);
            // Same pattern as the nickname branch, with a cap of 5 characters for a name.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5) {
            }});
            tvHint.setText("注：2-5字符，仅支持中文");
            setTitle("修改姓名");
            etContent.setHint("请输入您的姓名");
            String realName = getIntent().getStringExtra("realName");
            if (realName != null && realName.trim().length() > 0) {
                etContent.setText(realName);
            }
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_input_person_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item's id is not checked, so every menu item runs this validation. The
        // method returns false whichever branch is taken.
        if (from.equals("realName")) {
            //修改姓名
            if (TextUtils.isEmpty(etContent.getText())) {
                ToastUtil.showShort(this,"姓名不能为空！");
            } else {
                // Validation runs on the untrimmed text. The pattern rejects spaces, so the
                // trimmed value that setBackData returns equals the validated text.
                if (judgeRealNameInput(etContent.getText().toString())){
                    setBackData();
                }else {
                    ToastUtil.showShort(this,"只支持2-5位的中英文！");
                }

            }
        } else {
            //修改昵称
            if (TextUtils.isEmpty(etContent.getText())){
                ToastUtil.showShort(this,"昵称不能为空！");
            }else {
                if (judgeNickNameInput(etContent.getText().toString()))
                {
                    setBackData();
                }else {
                    ToastUtil.showShort(this,"只支持2-10位的中英文数字！");
                }

            }


        }
        return false;
    }

    /**
     * 返回原界面做数据的修改
     */
    private void setBackData(){
        // "from" tells the caller which field was edited, and "value" carries the new text.
        KeyBoardUtils.dismissSoftKeyboard(this);
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("value", etContent.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断用户输入的昵称的合法性
     */
    private boolean judgeNickNameInput(String name){
        // Accepts 2 to 10 characters, each an ideograph in U+4E00 to U+9FA5, an ASCII letter or a
        // digit. For example, "ab12" passes, "a" fails as too short and "ab_1" fails on the
        // underscore.
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9]{2,10}$");
        Matcher matcher = pattern.matcher(name);

        if (matcher.matches()) {
            return true;
        }
        return false;
    }
    /**
     * 判断用户输入的姓名的合法性
     */
    private boolean judgeRealNameInput(String name){
        // Accepts only 2 to 5 ideographs in U+4E00 to U+9FA5. For example, "张三" passes, while
        // "Tom" and a single character fail.
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5]{2,5}$");
        Matcher matcher = pattern.matcher(name);

        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
