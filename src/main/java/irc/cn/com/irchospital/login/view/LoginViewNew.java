package irc.cn.com.irchospital.login.view;

/**
 * View of LoginPresenterNew: verify code and login results.
 */
public interface LoginViewNew {
    void showLoading(String msg);

    void dismissLoading();

    /**
     * type: 1 password login, 2 quick login.
     */
    void loginSuccess(int type);

    void loginFail(String msg);

    void getVeriCodeSuccess();

    void getVeriCodeFail(String msg);
}
