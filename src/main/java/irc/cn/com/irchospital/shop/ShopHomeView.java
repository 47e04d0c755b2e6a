/*
 * Callbacks through which ShopHomePresenter reports a shop home reply, success or failure, along
 * with the isLoadMore flag of the request.
 */
package irc.cn.com.irchospital.shop;

public interface ShopHomeView {
    void getShopHomeSuccess(ShopHomeBean shopHomeBean,boolean isLoadMore);
    void getShopHomeFail(String msg,boolean isLoadMore);
}
