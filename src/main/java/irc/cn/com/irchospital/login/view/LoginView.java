package irc.cn.com.irchospital.login.view;

/**
 * View of the old LoginPresenter (password and quick login fragments).
 */
public interface LoginView {
    void showLoading();

    void dismissLoading();

    void loginResult(boolean isSuc, String message);
}
