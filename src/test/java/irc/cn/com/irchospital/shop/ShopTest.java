/*
 * Drives the shop tab of MainActivityNew and the goods order page through helpers inherited from
 * MeBaseTest, checking each tap by the title and url extras of the activity it starts. shopTab
 * starts the main activity and keeps it in main, which opened then reads, so a test calls shopTab
 * before opened. The last test needs no tab: it feeds the order page JSON messages directly, then
 * checks toasts, the order messages and the deal record.
 */
package irc.cn.com.irchospital.shop;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.dealrecord.DealRecordActivity;
import irc.cn.com.irchospital.me.order.ShopOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab: banner, categories and goods from the server, each opened as a shop page. */
public class ShopTest extends MeBaseTest {

    /**
     * Null until shopTab runs; opened inspects the intents this activity started.
     */
    private MainActivityNew main;

    private View shopTab() throws Exception {
        main = start(MainActivityNew.class);
        main.findViewById(R.id.navigation_shop).performClick();
        settle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                return f.getView();
            }
        }
        // Fails the test here when no ShopFragment is attached, rather than returning null to the
        // caller.
        throw new AssertionError("no shop tab");
    }

    /** The shop page the tab opened last, checked for its title and url. */
    private ShopDetailActivity opened(String title, String url) throws Exception {
        // Peeking leaves the intent in Robolectric's queue of started activities instead of
        // removing it.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
        return next(main, ShopDetailActivity.class);
    }

    @Test
    public void goodsFromTheServerOpenAsPagesAndSoDoCategoriesAndTheMedicalShop() throws Exception {
        View tab = shopTab();
        RecyclerView goods = tab.findViewById(R.id.rv_shop);
        // Goods arrive from the server after the tab shows, so the test polls until at least four
        // rows exist before reading rows 1 and 2.
        waitFor(() -> goods.getAdapter().getItemCount() >= 4);
        String shown = texts(row(goods, 1));
        assertTrue(shown, shown.contains("iRC 心电记录仪") && shown.contains("¥899.00"));

        tap(row(goods, 2));
        // The expected detail url ends in 2, matching the goods in the tapped row 2.
        ShopDetailActivity page = opened("商品详情", APIHelper.H5_SHOP_DETAIL + "2");
        assertTrue(texts(page).contains("商品详情"));

        tap(tab.findViewById(R.id.ll_shop_classification));
        opened("商品分类", APIHelper.H5_SERVER + "/patient/#/shopKinds");
        // logged out: straight to the medical shop's page
        tap(tab.findViewById(R.id.cl_medical_shop));
        opened("商品详情", APIHelper.H5_SERVER + "/patient/#/extraShop?id=28");
    }

    @Test
    public void aLoggedInUserWhoIsNoMedicalVipGetsTheMedicalShopPage() throws Exception {
        login("13800180001");
        View tab = shopTab();
        tap(tab.findViewById(R.id.cl_medical_shop));
        // Logged in, the start is not checked at once as in the logged-out case; waitFor polls
        // until an intent is queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened("商品详情", APIHelper.H5_SERVER + "/patient/#/extraShop?id=28");
    }

    @Test
    public void aGoodsOrderIsPricedInCentsAndItsMessagesOpenIt() throws Exception {
        login("13800180002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class).putExtra("url", APIHelper.H5_GOODS_ORDER);
        ShopOrderActivity page = start(ShopOrderActivity.class, intent);
        // A type 3 message with order id 99 must end in the 商品不存在 (goods not found) toast, while
        // id 1 gets as far as paying, which fails with 支付失败！.
        page.HtmlToAndroid("{\"type\":3,\"orderId\":\"99\"}");
        waitFor(() -> "商品不存在".equals(toast()));
        page.HtmlToAndroid("{\"type\":3,\"orderId\":\"1\"}");
        waitFor(() -> "支付失败！".equals(toast()));

        // The first order message for the new order must carry a logistics url whose orderId
        // starts with IRC.
        String url = newestOrderMessage(1, "订单已创建，等待支付");
        assertTrue(url, url.startsWith(APIHelper.H5_MSG_LOGISTICS + "?orderId=IRC"));
        // Everything from IRC to the end of the url is taken as the order id.
        String orderId = url.substring(url.indexOf("IRC"));

        // paid outside the app: 899.00 yuan, its message opens the same order
        assertTrue(server.markOrderPaid(orderId));
        DealRecordActivity deals = start(DealRecordActivity.class);
        // Paid for outside the app, the order must show in the deal record as 899.0元, the yuan
        // amount the test name says is kept in cents.
        waitFor(() -> texts(deals).contains("899.0元"));
        // The second message, 已支付 (paid), must open the same url as the first.
        assertEquals(url, newestOrderMessage(2, "已支付"));
    }
}
