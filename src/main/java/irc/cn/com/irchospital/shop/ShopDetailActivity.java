package irc.cn.com.irchospital.shop;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * Goods or service page of the shop, opened with the url and title extras.
 */
public class ShopDetailActivity extends BaseWebViewActivity {
}
