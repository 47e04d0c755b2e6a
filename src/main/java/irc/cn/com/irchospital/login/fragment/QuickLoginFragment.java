/*
 * Sign-in by SMS code. A timeHandler countdown disables the resend button while a code request is
 * pending or recently sent. getVerifyCode starts the countdown and posts {mobileNo, type 3} to the
 * verify-code URL; an error clears the handler queue and restores the button. The time field is
 * shared by the handler and that error path, and both reset it to 60. Login validates the phone
 * and requires a code before calling presenter.login with mode 2. A success clears the saved
 * password when the number differs from the saved phone.
 */
package irc.cn.com.irchospital.login.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.utils.InputCheckUtil;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.login.presenter.LoginPresenter;
import irc.cn.com.irchospital.login.view.LoginView;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.view.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class QuickLoginFragment extends BaseFragment implements LoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_veri_code)
    EditText etVeriCode;
    @BindView(R.id.tv_get_veri_code)
    TextView tvGetVeriCode;
    Unbinder unbinder;

    private LoginPresenter presenter;

    /**
     * Seconds left to display; every reset puts it back to 60.
     */
    private int time = 60;
    // Counts the resend button down once per second, then re-enables it.
    private final Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each tick shows the value and then decrements it. From 60 the label runs 60s
                // down to 0s; the next tick sees -1 and resets. That is 61 one-second ticks.
                if (time < 0) {
                    time = 60;
                    tvGetVeriCode.setEnabled(true);
                    tvGetVeriCode.setText("获取验证码");
                } else {
                    tvGetVeriCode.setEnabled(false);
                    tvGetVeriCode.setText(time + "s");
                    time--;
                    timeHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                // Any message code other than 1 stops the count and restores the button at once.
                time = 60;
                tvGetVeriCode.setEnabled(true);
                tvGetVeriCode.setText("获取验证码");
            }
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_quick_login,null);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_login, R.id.tv_register,R.id.tv_get_veri_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。", 100, Manifest.permission.READ_PHONE_STATE);
                }else{
                    // phoneCheck and the presenter both get the trimmed phone.
                    if (InputCheckUtil.getInstance().phoneCheck(getActivity(),
                            etPhone.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etVeriCode.getText())) {
                            // The code is sent trimmed and unhashed, under mode 2.
                            presenter.login(2,etPhone.getText().toString().trim(),etVeriCode.getText().toString().trim());
                        } else {
                            // Only a completely empty field is rejected here; a code of spaces
                            // passes this check and reaches the presenter as an empty string.
                            ToastUtil.showShort(getActivity(), "验证码不能为空");
                        }
                    }
                }
                break;
            case R.id.tv_get_veri_code:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    // Requesting a code uses the same permission gate; without it no countdown
                    // starts and no request is sent.
                    EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。", 100, Manifest.permission.READ_PHONE_STATE);
                }else{
                    getVerifyCode();
                }
                break;
            case R.id.tv_register:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。", 100, Manifest.permission.READ_PHONE_STATE);
                }else{
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the phone is filled in, from the key the password screen writes.
        String phone=SPUtil.getString(mContext,"loginPhone","");
        if(null!=phone&&phone.length()>0){
            etPhone.setText(phone);
        }
        presenter=new LoginPresenter(this);
    }

    public void getVerifyCode() {
        if (NetUtils.isConnected(getActivity())) {
            // Only a trimmed number of exactly 11 characters goes on. Empty input and any other
            // length get the same toast.
            if (!etPhone.getText().toString().trim().equals("") && etPhone.getText().toString().trim().length() == 11) {
                // The countdown starts before the post, so the button is disabled at once and
                // repeat taps can't send a second request while one is in flight.
                timeHandler.sendEmptyMessage(1);
                JSONObject object = new JSONObject();
                try {
                    object.put("mobileNo", etPhone.getText().toString().trim());
                    object.put("type", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json=object.toString();
                NetworkUtils.getInstance().post(APIHelper.URL_GET_VERIFY_CODE, json, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String jsonData) {
                        ToastUtil.showShort(getActivity(), "验证码已经发送，请稍等...");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showShort(getActivity(), message);
                        // Pending ticks are removed before the reset; otherwise a queued tick
                        // would disable the button again and keep counting.
                        timeHandler.removeCallbacksAndMessages(null);
                        time = 60;
                        tvGetVeriCode.setEnabled(true);
                        tvGetVeriCode.setText("获取验证码");
                    }
                });
            } else {
                ToastUtil.showShort(getActivity(), "手机号不能为空");
            }
        } else {
            // With no network nothing is posted and the countdown never starts.
            ToastUtil.showShort(getActivity(), R.string.no_net);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler outlives the view. Clearing its queue here stops ticks from touching the
        // button after the fragment is destroyed.
        timeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoading() {
        showProgressLoading("正在登录，请稍等...");
    }

    @Override
    public void dismissLoading() {
        dismissProgressLoading();
    }

    @Override
    public void loginResult(boolean isSuc, String message) {
        if (isSuc){
            // The saved phone itself is not updated here, so the password screen still fills in
            // the earlier number.
            if(!SPUtil.getString(mContext,"loginPhone","").equals(etPhone.getText().toString().trim())){
                SPUtil.putString(mContext,"loginPwd","");
            }
            startActivity(new Intent(getActivity(), MainActivityNew.class));
            getActivity().finish();
        }else{
            ToastUtil.showShort(getActivity(), message);
        }
    }
}
