/*
 * Callbacks the presenter uses to deliver a coupon page or a failure.
 */
package irc.cn.com.irchospital.me.coupons;

import java.util.List;

public interface MyCouponsView  {
    void getCouponListSuccess(List<CouponBean> couponBeans,boolean loadMore);
    void getCouponListFail(String message, boolean loadMore );
}
