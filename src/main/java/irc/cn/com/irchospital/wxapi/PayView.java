package irc.cn.com.irchospital.wxapi;

import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

/**
 * View of PayPresenter. payFail gets -2 when WeChat ends the payment (cancelled or failed, as the message
 * says) and 1 when the server reports it unpaid or the request fails.
 */
public interface PayView {
    void showLoading(String msg);

    void dismissLoading();

    void paySuccess(WXPayResultBean result);

    void payFail(int errCode, String errMsg);
}
