/*
 * Callbacks for a page of discount services, echoing loadMore so the receiver can append or
 * replace.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface ServiceView extends BaseView {
    void getDiscountServiceSuccess(List<ServiceBean> serviceBeanList, boolean loadMore);

    void getDiscountServiceFail(String error, boolean loadMore);
}
