/*
 * Callbacks a ServiceDetailPresenter uses to deliver a service detail or the payment parameters
 * for buying it, each with a matching failure callback that carries the error text.
 */
package irc.cn.com.irchospital.me.analysisservices;

import irc.cn.com.irchospital.common.view.BaseView;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceDetailBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;

public interface ServiceDetailView extends BaseView {
    void getServiceDetailSuccess(ServiceDetailBean serviceDetailBean);

    void getServiceDetailFail(String error);

    void getPayParamsSuccess(WXPayBean wxPayBean);

    void getPayParamsFail(String error);
}
