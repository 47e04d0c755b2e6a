package irc.cn.com.irchospital.wxapi;

import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

/**
 * View of PayPresenter. payFail gets -2 when the user cancelled and 1 for other failures.
 */
public interface PayView {
    void showLoading(String msg);

    void dismissLoading();

    void paySuccess(WXPayResultBean result);

    void payFail(int errCode, String errMsg);
}
