package irc.cn.com.irchospital.shop;

import irc.cn.com.irchospital.me.order.ShopOrderActivity;

/**
 * Goods or service page of the shop, opened with the url and title extras. Goods, services, member
 * plans and signings are bought on it through the order page's bridge; the receipt's type is the
 * "from" extra (1 for analysis services, 5 by default).
 */
public class ShopDetailActivity extends ShopOrderActivity {
}
