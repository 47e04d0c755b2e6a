/*
 * Password sign-in screen that fills in a saved phone and password, and reports to a
 * LoginPresenter through the LoginView callbacks. The presenter is created in onActivityCreated,
 * after the ButterKnife binding in onCreateView. It is detached in onDestroyView, just before the
 * views are unbound. Each of the three clickable actions first needs READ_PHONE_STATE. A
 * successful login saves the phone, blanks the saved password and replaces this screen's activity
 * with the main one.
 */
package irc.cn.com.irchospital.login.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.utils.InputCheckUtil;
import irc.cn.com.irchospital.common.utils.MD5Util;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.forgetpwd.ForgetPasswordActivity;
import irc.cn.com.irchospital.login.presenter.LoginPresenter;
import irc.cn.com.irchospital.login.view.LoginView;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.view.RegisterActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class PwdLoginFragment extends BaseFragment implements LoginView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    Unbinder unbinder;

    private LoginPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_pwd_login,null);
        unbinder= ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach comes before unbind, and both follow the view's lifetime; onActivityCreated
        // builds a new presenter when the view is rebuilt.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both keys default to an empty string, so on first use nothing is filled in.
        String phone=SPUtil.getString(mContext,"loginPhone","");
        String pwd=SPUtil.getString(mContext,"loginPwd","");
        // Null and empty are treated alike and leave the field as inflated.
        if(null!=phone&&phone.length()>0){
            etPhone.setText(phone);
        }
        if(null!=pwd&&pwd.length()>0){
            etPwd.setText(pwd);
        }
        presenter=new LoginPresenter(this);
    }

    @OnClick({R.id.btn_login, R.id.tv_register,R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // When the permission is missing, only the request (code 100) is made; login runs
                // only from a tap made while the permission is already held.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。", 100, Manifest.permission.READ_PHONE_STATE);
                }else{
                    login();
                }
                break;
            // Forgot-password and register use the same permission gate as login before starting
            // their activities.
            case R.id.tv_forget_pwd:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, "需要获取手机IMEI、IMSI权限，如果拒绝，将会影响您正常使用软件。", 100, Manifest.permission.READ_PHONE_STATE);
                }else{
                    Intent intent=new Intent(getActivity(), ForgetPasswordActivity.class);
                    startActivity(intent);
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

    private void login(){
        // loginCheck gets the untrimmed text. If it fails, the presenter is never called, so no
        // loading dialog appears.
        if (InputCheckUtil.getInstance().loginCheck(getActivity(),
                etPhone.getText().toString(), etPwd.getText().toString())){
            // Mode 1 sends the raw phone with the MD5 digest of the password, not the password
            // itself.
            presenter.login(1,etPhone.getText().toString(), MD5Util.MD5(etPwd.getText().toString()));
        }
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
            // The phone is saved so the next visit can fill it in.
            SPUtil.putString(mContext,"loginPhone",etPhone.getText().toString());
            // The password is saved as an empty string, so the prefill check on the next visit
            // skips the password field.
            SPUtil.putString(mContext,"loginPwd","");
            startActivity(new Intent(getActivity(), MainActivityNew.class));
            // Finishing the host activity keeps Back from returning to the login screen.
            getActivity().finish();
        }else{
            ToastUtil.showShort(getActivity(), message);
        }
    }
}
