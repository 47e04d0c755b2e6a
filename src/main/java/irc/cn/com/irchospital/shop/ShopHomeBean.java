/*
 * Shop home content: a banner list and a shop list. A getter returns null when its list was never
 * assigned.
 */
package irc.cn.com.irchospital.shop;

import irc.cn.com.irchospital.home.common.banner.BannerBean;
import java.util.List;

public class ShopHomeBean {

    private List<BannerBean> banner;
    private List<ShopBean> shops;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ShopBean> getShops() {
        return shops;
    }
}
