/*
 * Collects a name, phone number and feedback text and checks that none is empty. It then posts
 * them as a JSON object to the feedback endpoint. The phone field is prefilled from the stored
 * "mobileNo" preference. commit checks for a network connection before validating. On success the
 * keyboard is hidden and the screen closes; on error the server message is shown and the input is
 * kept for another try.
 */
package irc.cn.com.irchospital.me.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private EditText etName,etPhone,etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_feedback);
        initToolBar(getString(R.string.title_feedback));

        // Replaces the toolbar back action so the soft keyboard is hidden before the activity
        // finishes.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.dismissSoftKeyboard(FeedBackActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        etName=(EditText)findViewById(R.id.et_name);
        etPhone=(EditText)findViewById(R.id.et_phone);
        // Prefills the phone with the value stored under "mobileNo", converted with toString; the
        // user can still edit it.
        if (SPUtils.get(getApplicationContext(),"mobileNo","")!=null){
            etPhone.setText(SPUtils.get(getApplicationContext(),"mobileNo","").toString());
        }

        etContent=(EditText)findViewById(R.id.et_content);

    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void commit(View v){
        // Without a connection nothing is validated or sent; only the no-network toast appears.
        if (!NetUtils.isConnected(this)) {
            ToastUtil.showShort(getApplicationContext(), R.string.no_net);
            return;
        }
        if (judgeInput()){
            JSONObject jsonObject = new JSONObject();
            try {
                // Values are trimmed here, while judgeInput checks the untrimmed text, so a field
                // of only spaces passes and is sent as an empty string.
                jsonObject.put("username",etName.getText().toString().trim());
                jsonObject.put("mobileNo",etPhone.getText().toString().trim());
                jsonObject.put("message",etContent.getText().toString().trim());
            } catch (JSONException e) {
                // put with a non-null key and String values does not throw, so this catch is not
                // expected to run.
                e.printStackTrace();
            }
            showProgressDialog("正在提交您的意见，请稍等...");
            // The dialog is closed in both callbacks, so it never stays up after a reply.
            NetworkUtils.getInstance().post(APIHelper.URL_FEEDBACK, jsonObject.toString(), new BaseRespCallback() {
                @Override
                public void onSuccess(String t) {
                    dismissProgressDialog();
                    ToastUtil.showLong(getApplicationContext(), "我们已经收到您宝贵的意见了！！！");
                    KeyBoardUtils.dismissSoftKeyboard(FeedBackActivity.this);
                    finish();
                }

                @Override
                public void onError(String errorMsg) {
                    dismissProgressDialog();
                    ToastUtil.showShort(getApplicationContext(), errorMsg);
                }
            });
        }
    }

    private boolean judgeInput(){
        // Fields are checked in the order name, phone, content. It stops at the first empty one,
        // so only one toast shows; the phone's format is not checked.
        if (TextUtils.isEmpty(etName.getText())){
            ToastUtil.showShort(getApplicationContext(), "用户名不能为空！！！");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText())){
            ToastUtil.showShort(getApplicationContext(), "手机号不能为空！！！");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText())){
            ToastUtil.showShort(getApplicationContext(), "反馈内容不能为空！！！");
            return false;
        }


        return true;
    }
}
