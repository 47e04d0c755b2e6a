/*
 * Profile form shown after sign-up. Name and emergency phone are typed, sex comes from a radio
 * group, and birthday, height and weight are chosen in three wheel pickers that write their
 * choices into text views. On submit the texts are checked, parsed back into a UserBean carrying
 * the uid stored at registration, and passed to SetPersonInfoPresenter; a successful save opens
 * the main screen, and a failure shows the server message. The back key closes an open picker
 * before it leaves the screen, and onDestroy detaches the presenter.
 */
package irc.cn.com.irchospital.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.presenter.SetPersonInfoPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * desc   : 个人信息设置页
 */
public class SetPersonInfoActivity extends BaseActivity implements SetPersonInfoView {

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;

    /**
     * The three pickers are built once in initView and shown on demand by onViewClicked; onKeyDown
     * dismisses whichever one is open.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvStature;
    private OptionsPickerView pvWeight;
    private SetPersonInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_set_personinfo);
        initToolBar("填写个人信息");
    }

    @Override
    protected void initView() {
        super.initView();
        initBirthdayPickView();
        initStaturePickView();
        initWeightPickView();
        presenter = new SetPersonInfoPresenter(this);
    }


    private void initBirthdayPickView() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 00 and 11 limit the range to the first month of its
        // first year and the last month of its last year.
        startDate.set(1900, 00, 1);
        endDate.set(2100, 11, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is kept only as text; commit reads it back from tvBirthday
                // instead of keeping the Date.
                tvBirthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("完成")
                .setCancelText("取消")
                .setContentTextSize(18)
                .setSubCalSize(18)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF508DFF)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFf2f2f2)
                .setBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF676767)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    private void initStaturePickView() {
        final List<Integer> heights = new ArrayList<>();
        // Heights run from 100 to 249 cm in 150 entries. The picker reports an index into this
        // list, so the list must keep this order for the callback to map the index back.
        for (int i = 100; i < 250; i++) {
            heights.add(i);
        }

        pvStature = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into heights; for example, index 70 gives 170 and the view
                // shows 170cm, and commit later strips the two-letter unit.
                String height = "" + heights.get(options1);
                tvHeight.setText(height + "cm");
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setContentTextSize(18)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF508DFF)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFf2f2f2)
                .setBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF676767)
                .setLabels("cm", "cm", "cm")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(70)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        // The list is attached after build; together with setSelectOptions(70), the wheel opens at
        // index 70, which is 170 cm.
        pvStature.setPicker(heights);
    }

    private void initWeightPickView() {
        final List<Integer> weights = new ArrayList<>();
        // Weights run from 10 to 249 kg in 240 entries; setSelectOptions(50) below opens the wheel
        // at index 50, which is 60 kg.
        for (int i = 10; i < 250; i++) {
            weights.add(i);
        }

        pvWeight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes weights, so index 50 becomes "60" and the view shows 60kg.
                String weight = "" + weights.get(options1);
                tvWeight.setText(weight + "kg");
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setContentTextSize(18)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF508DFF)
                .setCancelColor(0xFF666666)
                .setTitleBgColor(0xFFf2f2f2)
                .setBgColor(0xFFFFFFFF)
                .setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF676767)
                .setLabels("kg", "kg", "kg")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(50)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        pvWeight.setPicker(weights);
    }


    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is built on each call; the pattern gives ten characters with zero-padded
        // month and day, which is the shape checkInput expects of a chosen birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each open picker absorbs one back press; only when none is showing does the press
            // reach the default handling.
            if (pvStature.isShowing()) {
                pvStature.dismiss();
                return true;
            }
            if (pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
            if (pvWeight.isShowing()) {
                pvWeight.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交个人信息
     *
     * @param v
     */
    public void commit(View v) {
        String name = etName.getText().toString();
        String sex = "";
        // Any state other than the man button being checked, including none checked, counts as
        // female and is sent as gender "2".
        if (rgSex.getCheckedRadioButtonId() == rbMan.getId())
            sex = ("男");
        else {
            sex = ("女");
        }
        String stature = tvHeight.getText().toString().trim();
        String birthday = tvBirthday.getText().toString().trim();
        String weight = tvWeight.getText().toString().trim();
        // The emergency phone is checked as raw, untrimmed text, and height and weight are not
        // required.
        if (checkInput(name, etPhone.getText().toString(), birthday)) {
            UserBean userBean = new UserBean();
            // The uid comes from the preference RegisterPresenter writes at registration; if it is
            // absent, an empty string is sent.
            userBean.setUid(SPUtils.get(this, "uid", "").toString());
            userBean.setGender(sex.equals("男") ? "1" : "2");
            // The texts end with a two-letter unit, so "170cm" becomes "170" and "60kg" becomes
            // "60"; a text of two characters or fewer leaves the field unset.
            if (weight.length() > 2)
                userBean.setWeight(weight.substring(0, weight.length() - 2));
            if (stature.length() > 2)
                userBean.setHeight(stature.substring(0, stature.length() - 2));
            userBean.setRealName(name);
            userBean.setEmergencyPhone(etPhone.getText().toString());
            userBean.setBirthday(birthday);
            presenter.changePersonInfo(userBean);
        }
    }

    /**
     * The checks run in order and stop at the first failure, showing a toast for it.
     */
    private boolean checkInput(String name, String emergencyPhone, String birthday) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(emergencyPhone)) {
            ToastUtil.showShort(this, "紧急电话不能为空");
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showShort(this, "生日不能为空");
            return false;
        }
        // A date picked in pvTime always has ten characters, so a three-character text here is
        // rejected as no selection.
        if (birthday.length() == 3) {
            ToastUtil.showShort(getApplicationContext(), "请您选择生日！！！");
            return false;
        }
        return true;
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在添加个人信息，请稍等...");
    }

    @Override
    public void dissmissLoading() {
        if (isShowProgressDialog()) {
            dismissProgressDialog();
        }
    }

    @Override
    public void changePersonInfoResult(boolean success, String message) {
        // No finish is called here, unlike the sign-up screen's result handler.
        if (success) {
            turnToActivity(MainActivityNew.class);
        } else {
            ToastUtil.showShort(this, message);
        }
    }

    @OnClick({R.id.tv_birthday, R.id.tv_height, R.id.tv_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                pvTime.show();
                break;
            case R.id.tv_height:
                pvStature.show();
                break;
            case R.id.tv_weight:
                pvWeight.show();
                break;
            default:
                break;
        }
    }

    /*解绑各种控件*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so a response that arrives later skips the view
        // calls; the Realm update still happens.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
