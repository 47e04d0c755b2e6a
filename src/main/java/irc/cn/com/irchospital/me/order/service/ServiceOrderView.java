/*
 * Results a service-order screen receives; loadMore repeats the flag of the request.
 */
package irc.cn.com.irchospital.me.order.service;

import java.util.List;

public interface ServiceOrderView {

    void getServiceOrderSuccess(List<ServiceOrderBean> list, boolean loadMore);

    void getServiceOrderFail(String msg, boolean loadMore);
}
