/*
 * Personal-info screen callbacks: loading on and off, and the save result.
 */
package irc.cn.com.irchospital.register.view;

public interface SetPersonInfoView {
    void showLoading();

    void dissmissLoading();

    void changePersonInfoResult(boolean success, String message);
}
