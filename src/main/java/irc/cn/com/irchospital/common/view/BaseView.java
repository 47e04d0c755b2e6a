package irc.cn.com.irchospital.common.view;

/**
 * What every MVP view offers its presenter: a loading indicator.
 */
public interface BaseView {

    void showLoading(String msg);

    void dismissLoading();
}
