/*
 * Screen that either changes an existing password or sets a first one. initData asks the server
 * whether a password exists, stores the answer in isPwd and reruns initView, which shows either
 * the old-plus-new fields or a single field relabelled for the new password. finish(View) checks
 * connectivity, validates with judgeInput, MD5-hashes the inputs and posts them to the update
 * endpoint, closing the screen one second after success. isPwd is false until the status reply
 * arrives, so anything that runs before then uses the single-field set mode.
 */
package irc.cn.com.irchospital.me.setting.changepwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rl_new_pwd)
    RelativeLayout rlNewPwd;
    @BindView(R.id.et_re_new_password)
    EditText etReNewPassword;
    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.rl_re_new_pwd)
    RelativeLayout rlReNewPwd;
    @BindView(R.id.tv_old_pwd)
    TextView tvOldPwd;


    /**
     * True when the server reports an existing password; set only in hasPwd's success callback and
     * read by initView, finish and judgeInput.
     */
    private boolean isPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_modify_password);
        initToolBar(getString(R.string.title_modify_password));
    }

    @Override
    protected void initView() {
        super.initView();
        // Without an existing password, etOldPassword is reused as the new-password input, which
        // is why judgeInput and finish read it as the new value in that mode.
        if (isPwd){
            rlNewPwd.setVisibility(View.VISIBLE);
            tvOldPwd.setText("原密码：");
            etOldPassword.setHint("请输入原密码");
        }else {
            rlNewPwd.setVisibility(View.GONE);
            tvOldPwd.setText("新密码：");
            etOldPassword.setHint("请输入新密码");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        hasPwd();
    }

    /**
     * Click handler taking the pressed View: if offline it only shows a toast, and if judgeInput
     * rejects the input nothing is sent.
     */
    public void finish(View view) {

        if (!NetUtils.isConnected(this)) {
            ToastUtil.showShort(getApplicationContext(), R.string.no_net);
            return;
        }

        if (judgeInput()) {

            JSONObject paramJson = new JSONObject();

            try {
                // Both fields are hashed even when the new-password row is hidden; in set mode
                // only the first field's hash is used.
                String oldPassword = MD5Util.MD5(etOldPassword.getText().toString().trim());
                String newPassword = MD5Util.MD5(etNewPassword.getText().toString().trim());

                // Change mode sends the old and new hashes; set mode sends the first field's hash
                // under newPassword and no password key.
                if (isPwd){
                    paramJson.put("password", oldPassword);
                    paramJson.put("newPassword", newPassword);
                }else {
                    paramJson.put("newPassword", oldPassword);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String params = paramJson.toString();

            showProgressDialog(getString(R.string.change_pwd_progress_dialog));

            NetworkUtils.getInstance().post(APIHelper.URL_UPDATE_PASSWORD, params, new BaseRespCallback() {
                @Override
                public void onSuccess(String response) {

                    dismissProgressDialog();

                    ToastUtil.showLong(getApplicationContext(), R.string.change_pwd_success);

                    // Closes the screen 1000 ms after the success toast.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);

                }

                @Override
                public void onError(String msg) {
                    // On failure the screen stays open with the server's message shown, so the
                    // user can try again.
                    dismissProgressDialog();
                    ToastUtil.showLong(getApplicationContext(), msg);
                }
            });
        }
    }

    /**
     * Returns true only when every check passes, showing a toast for the first check that fails.
     * In set mode the old-password checks are skipped and the confirm field must match the first
     * field. For example, in set mode a first field of abc123 with a confirm field of abc123
     * passes, while a confirm field of abc12 fails the match.
     */
    public boolean judgeInput() {
        String oldPwd = etOldPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        String reNewPwd = etReNewPassword.getText().toString().trim();

        if (!isPwd){
            // Set mode: the first field holds the new password.
            newPwd = oldPwd;
        }

        if (isPwd){
            if (oldPwd.length() == 0) {
                ToastUtil.showShort(getApplicationContext(), "原密码不能为空");
                return false;
            }

            // Lengths are measured after trim, so a value of "  12345 " counts as 5 and is
            // rejected.
            if (oldPwd.length() < 6) {
                ToastUtil.showShort(getApplicationContext(), "原密码不能小于6位！");
                return false;
            }
        }

        if (newPwd.length() == 0) {
            ToastUtil.showShort(getApplicationContext(), R.string.chage_pwd_new_null);
            return false;
        }

        if (newPwd.length() < 6) {
            ToastUtil.showShort(getApplicationContext(), "新密码不能小于6位！");
            return false;
        }

        // Both sides are compared after trim, so surrounding spaces in the confirm field do not
        // cause a mismatch.
        if (!(newPwd.trim()).equals(reNewPwd.trim())) {
            ToastUtil.showShort(getApplicationContext(), R.string.chage_pwd_two_different);
            return false;
        }
        return true;
    }



    /**
     * Fetches the password flag. On success it sets isPwd and rebuilds the labels through
     * initView; on error isPwd keeps its previous value and only a toast appears.
     */
    private void hasPwd() {
        showProgressDialog("正在获取状态...");
        NetworkUtils.getInstance().get(APIHelper.URL_HAS_PWD, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseResp<IsPwdBean> deviceListResp = gson.fromJson(response, new TypeToken<BaseResp<IsPwdBean>>() {
                }.getType());
                IsPwdBean data = deviceListResp.getData();

                // Only flag 1 counts as having a password; 0 or any other value selects set mode.
                isPwd = data.isEpassword() == 1;

                initView();

            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), msg);
            }
        });
    }

}
