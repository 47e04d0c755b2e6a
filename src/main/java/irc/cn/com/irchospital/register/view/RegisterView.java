/*
 * Registration screen callbacks: loading on and off, and success-plus-message results for
 * registering and requesting a code.
 */
package irc.cn.com.irchospital.register.view;

public interface RegisterView {
    void showLoading();

    void dissmissLoading();

    void registerResult(boolean success, String msg);

    void getVeriCodeResult(boolean success, String msg);
}
