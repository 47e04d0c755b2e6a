/*
 * Tests buying from the Me tab: the analysis-services page, the discounted-service list and
 * detail, recharging, and goods and service orders. Paying stops where WeChat would take over, and
 * the order is then marked paid through `server`. The helpers split the flow. `order` and `poll`
 * drive the presenters directly through inline views that store the first answer in an array.
 * `receipt` opens the receipt screen with a chosen type. `buyAndPayOutside` calls the web page's
 * bridge, finds the created order through the newest order message and marks it paid. Each test
 * logs in its own number, so one test's purchases do not change another's counts.
 */
package irc.cn.com.irchospital.me.analysisservices;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.record.CommonRecordActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.view.PayTypeDialogFragment;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.home.doctor.FindDoctorActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuyServiceActivity;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuySuccessActivity;
import irc.cn.com.irchospital.me.analysisservices.discountservice.PromptActivity;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceDetailBean;
import irc.cn.com.irchospital.me.goldcoin.GoldCoinActivity;
import irc.cn.com.irchospital.me.order.MyOrderActivity;
import irc.cn.com.irchospital.me.order.service.ServiceOrderActivity;
import irc.cn.com.irchospital.me.order.ShopOrderActivity;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.record.PayActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analysis-services page, discounted services, recharging and goods orders: paying by WeChat (not installed here), the receipt. */
public class PurchaseTest extends MeBaseTest {

    /**
     * Throws ClassCastException if the view under the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the option of the open pay-type sheet showing the text. */
    private static void choose(ServiceDetailActivity detail, String option) throws Exception {
        // The pay-type sheet is looked up by the fragment tag "dialog". The instanceof check also
        // fails when no sheet is shown, since it is then null.
        Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(sheet instanceof PayTypeDialogFragment);
        // Taps the first TextView whose whole text equals the option, searching the sheet's views
        // depth first.
        for (View v : views(sheet.getView())) {
            if (v instanceof TextView && option.equals(((TextView) v).getText().toString())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /**
     * Builds a new list at each level and merges it upward, so the root comes first and each
     * subtree follows in child order.
     */
    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void analysisServicesShowTheCountsHideThemPerUserAndLinkToBuyingAndRecords() throws Exception {
        String uid = login("13800180105");
        AnalysisServicesActivity page = start(AnalysisServicesActivity.class);
        // On first load the page shows a count of 1.
        waitFor(() -> "1".equals(text(page, R.id.tv_content)));
        // The eye icon masks the count as six asterisks and saves the choice under uid +
        // "_analysis_service_hide_show". For uid 7 that key is 7_analysis_service_hide_show, now
        // holding false, so the setting is per user.
        click(page, R.id.iv_card_show_hide);
        assertEquals("******", text(page, R.id.tv_content));
        assertTrue(!SPUtil.getBoolean(page, uid + "_analysis_service_hide_show", true));
        // A fresh page reads the flag back and starts masked.
        AnalysisServicesActivity again = start(AnalysisServicesActivity.class);
        assertEquals("******", text(again, R.id.tv_right_title_value));

        click(again, R.id.btn_buy);
        Intent buy = shadowOf(again).peekNextStartedActivity();
        // The buy button opens the shop page at the buy-service address with id 4 and sourceType
        // 0.
        assertEquals(APIHelper.H5_BUY_SERVICE + "?id=4&sourceType=0", buy.getStringExtra("url"));
        next(again, ShopDetailActivity.class);
        click(again, R.id.rl_prompt);
        next(again, PromptActivity.class);
        // A RoboMenuItem with the action_detail id calls the menu handler directly, and it should
        // open the record list.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail));
        next(again, CommonRecordActivity.class);
    }

    @Test
    public void aServiceFromTheListIsOrderedAndWeChatMissingEndsAsFailed() throws Exception {
        login("13800180101");
        // as the paid-upload page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyServiceActivity.class).putExtra("from", 2);
        BuyServiceActivity list = start(BuyServiceActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.rv_buy_service);
        // At least three rows are awaited before row 1 is read.
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        String row = texts(row(rv, 1));
        // Row 1 must show the name, the current price 49.90 and the original price 89.90.
        assertTrue(row, row.contains("心电图分析服务包（5次）") && row.contains("￥49.90") && row.contains("￥89.90"));

        tap(row(rv, 1));
        assertEquals(2, shadowOf(list).peekNextStartedActivity().getIntExtra("from", 0));
        ServiceDetailActivity detail = next(list, ServiceDetailActivity.class);
        waitFor(() -> "￥49.90".equals(text(detail, R.id.tv_current_price)));
        assertEquals("心电图分析服务包（5次）", text(detail, R.id.tv_service_desc));
        assertEquals("￥89.90", text(detail, R.id.tv_original_price));
        RecyclerView recommended = detail.findViewById(R.id.rv_recommend);
        // The detail page recommends two other services, and tapping the first opens service 1
        // with the same from value.
        assertEquals(2, recommended.getAdapter().getItemCount());
        tap(row(recommended, 0));
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals("1", other.getStringExtra("serviceId"));
        assertEquals(2, other.getIntExtra("from", 0));

        // Alipay is offered but starts nothing
        click(detail, R.id.btn_start_buy);
        choose(detail, "支付宝支付");
        settle(300);
        // After 300 ms with the Alipay option chosen, there is still no toast.
        assertNull(toast());
        click(detail, R.id.btn_start_buy);
        choose(detail, "微信支付");
        waitFor(() -> "支付失败！".equals(toast()));
        // Without WeChat the order ends in the failure toast, and no screen is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The order the detail page's presenter creates, its number as the app gets it. */
    private static String order(String serviceId) throws Exception {
        // got[0] takes the order number on success and got[1] the error; whichever arrives first
        // ends the wait.
        String[] got = new String[2];
        ServiceDetailPresenter p = new ServiceDetailPresenter(new ServiceDetailView() {
            public void showLoading(String m) { }
            public void dismissLoading() { }
            public void getServiceDetailSuccess(ServiceDetailBean b) { }
            public void getServiceDetailFail(String e) { }
            public void getPayParamsSuccess(WXPayBean b) { got[0] = b.getPartnerTradeNo(); }
            public void getPayParamsFail(String e) { got[1] = e; }
        });
        // The body holds serviceId as a JSON string, for example {"serviceId":"1"}.
        p.startBuyService("{\"serviceId\":\"" + serviceId + "\"}");
        waitFor(() -> got[0] != null || got[1] != null);
        // An error comes back as "error: " plus the message, so both outcomes can be asserted as
        // one string.
        return got[0] != null ? got[0] : "error: " + got[1];
    }

    /** Polls the order as the pay screens do: the failure message, or the result. */
    private static Object poll(String orderNo) throws Exception {
        Object[] got = new Object[1];
        new PayPresenter(new PayView() {
            public void showLoading(String m) { }
            public void dismissLoading() { }
            public void paySuccess(WXPayResultBean r) { got[0] = r; }
            // A failure is joined into code and message, so code 1 with "支付失败！" becomes "1 支付失败！";
            // success returns the result bean itself.
            public void payFail(int code, String m) { got[0] = code + " " + m; }
        }).getWxPayResult(orderNo);
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /**
     * The type extra chooses where the OK button leads, and doctorId 1 gives the chat case its
     * conversation.
     */
    private static BuySuccessActivity receipt(int type, WXPayResultBean paid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySuccessActivity.class)
                .putExtra("type", type).putExtra("payResult", paid).putExtra("doctorId", 1);
        return start(BuySuccessActivity.class, intent);
    }

    @Test
    public void anOrderPollsUnpaidUntilPaidThenTheReceiptRoutesByType() throws Exception {
        login("13800180102");
        // An unknown service id reaches the view as the presenter's error.
        assertEquals("error: 服务不存在", order("99"));
        String no = order("1");
        // Before payment the poll reports code 1 and the failure message.
        assertEquals("1 支付失败！", poll(no));

        // markOrderPaid returns true for a known order number.
        assertTrue(server.markOrderPaid(no));
        WXPayResultBean paid = (WXPayResultBean) poll(no);
        BuySuccessActivity ok = receipt(2, paid);
        assertEquals("￥9.90", text(ok, R.id.tv_money));
        assertEquals("心电图分析服务（1次）", text(ok, R.id.tv_goods_name));
        // The time must start with today's date in yyyy.MM.dd form.
        assertTrue(text(ok, R.id.tv_time).startsWith(new SimpleDateFormat("yyyy.MM.dd").format(new Date())));

        click(ok, R.id.btn_ok);
        // Type 2 leads to the main screen with type "uploadData".
        assertEquals("uploadData", shadowOf(ok).peekNextStartedActivity().getStringExtra("type"));
        next(ok, MainActivityNew.class);
        BuySuccessActivity services = receipt(1, paid);
        click(services, R.id.btn_ok);
        AnalysisServicesActivity counts = next(services, AnalysisServicesActivity.class);
        // Type 1 opens the analysis services, where the paid service has raised the count from 1
        // to 2.
        waitFor(() -> "2".equals(text(counts, R.id.tv_content)));
        BuySuccessActivity chat = receipt(4, paid);
        click(chat, R.id.btn_ok);
        // Type 4 opens a chat whose conversation id is "d_" plus the doctor id, here d_1.
        assertEquals("d_1", shadowOf(chat).peekNextStartedActivity().getStringExtra("conversationId"));
        assertEquals(ChatActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        BuySuccessActivity shop = receipt(5, paid);
        click(shop, R.id.btn_ok);
        assertEquals(MainActivityNew.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        // Type 5 opens the main screen and finishes the receipt, while type 3 only finishes it.
        assertTrue(shop.isFinishing());
        BuySuccessActivity back = receipt(3, paid);
        click(back, R.id.btn_ok);
        assertTrue(back.isFinishing());
    }

    @Test
    public void rechargingShowsThePriceAndStopsWithoutWeChat() throws Exception {
        login("13800180103");
        GoldCoinActivity gold = start(GoldCoinActivity.class);
        click(gold, R.id.btn_buy);
        PayActivity pay = next(gold, PayActivity.class);
        // The recharge button opens the pay screen, which loads its price and description before
        // anything is paid.
        waitFor(() -> "49.9元/次".equals(text(pay, R.id.tv_price)));
        assertEquals("类型：心电图分析服务包（5次）", text(pay, R.id.tv_desc));
        assertEquals("充值", text(pay, R.id.btnBuy));
        click(pay, R.id.btnBuy);
        // Without WeChat installed the toast appears at once, with no request, and the screen
        // stays open.
        assertEquals("您手机未安装微信", toast());
        assertTrue(!pay.isFinishing());
    }

    /**
     * Taps the page's buy button for the goods (its script calls window.android), which fails without WeChat; then pays
     * the order awaiting payment outside the app. Returns its id.
     */
    private static String buyAndPayOutside(ShopDetailActivity page, String goods, String title) throws Exception {
        ((ShopDetailActivity) shadowOf(page.webView).getJavascriptInterface("android")).HtmlToAndroid("{\"type\":3,\"orderId\":\"" + goods + "\"}");
        // The pay attempt answers after the bridge call returns, so the failure toast is awaited.
        waitFor(() -> "支付失败！".equals(toast()));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The order is expected as the only order message, with the goods title followed by the
        // awaiting-payment text.
        String url = newestOrderMessage(1, title + " 订单已创建，等待支付");
        // The id is everything after "orderId=", so a url ending "?orderId=58" gives 58; anything
        // following it would be included too.
        String orderId = url.substring(url.indexOf("orderId=") + "orderId=".length());
        assertTrue(server.markOrderPaid(orderId));
        return orderId;
    }

    @Test
    public void anAnalysisServiceIsBoughtThroughItsPageAndThePaidReceiptOpensAnalysisServices() throws Exception {
        login("13800180106");
        AnalysisServicesActivity services = start(AnalysisServicesActivity.class);
        waitFor(() -> "1".equals(text(services, R.id.tv_content)));
        click(services, R.id.btn_buy);
        ShopDetailActivity page = next(services, ShopDetailActivity.class);
        String orderId = buyAndPayOutside(page, "4", "心电图分析服务（1次）");
        // the page's pay result query finds it paid
        new PayPresenter(page).getWxPayResult(orderId);
        // Once the order is paid, the page's own presenter opens the receipt.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        BuySuccessActivity receipt = next(page, BuySuccessActivity.class);
        assertEquals("￥9.90", text(receipt, R.id.tv_money));
        click(receipt, R.id.btn_ok);
        AnalysisServicesActivity counts = next(receipt, AnalysisServicesActivity.class);
        waitFor(() -> "2".equals(text(counts, R.id.tv_content)));
    }

    /** MyOrderActivity, the only opener of this page, is itself opened by nothing. */
    @Test
    public void theGoodsOrderPageOpensGoodsAndItsPaymentFailsWithoutWeChat() throws Exception {
        login("13800180104");
        MyOrderActivity orders = start(MyOrderActivity.class);
        // Row 2 opens the goods-order page, whose url is the goods-order address with the session
        // appended.
        tap(row(orders.findViewById(R.id.rv_my_order), 2));
        String session = SPUtil.getString(orders, "session", "");
        assertEquals(APIHelper.H5_GOODS_ORDER + session, shadowOf(orders).peekNextStartedActivity().getStringExtra("url"));
        ShopOrderActivity page = next(orders, ShopOrderActivity.class);
        // The page registers itself as the bridge named "android", so bridge messages can be sent
        // to it directly.
        ShopOrderActivity bridge = (ShopOrderActivity) shadowOf(page.webView).getJavascriptInterface("android");

        bridge.HtmlToAndroid("{\"type\":4,\"id\":\"2\"}");
        // Message type 4 opens the goods page for the given id, with the session added as a
        // parameter.
        assertEquals(APIHelper.H5_SHOP_DETAIL + "2&session=" + session, shadowOf(page).peekNextStartedActivity().getStringExtra("url"));
        next(page, ShopDetailActivity.class);
        // Type 3 starts paying for the order, which fails without WeChat.
        bridge.HtmlToAndroid("{\"type\":3,\"orderId\":\"2\"}");
        waitFor(() -> "支付失败！".equals(toast()));
        assertNull(shadowOf(page).getNextStartedActivity());

        // a link on the page's own host stays in the page; one to another site opens in a browser
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The client returns false for the page's own host, so the link loads in the WebView. For
        // another host it returns true and starts an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, APIHelper.H5_SHOP_ORDER));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://example.com/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theServiceOrdersPageLoadsTheRecordsAfterItsFirstPage() throws Exception {
        String uid = login("13800180108");
        // Eleven records are added, one more than the first load returns. The first page should
        // hold 10, and one load-more request brings the 11th. Each record has its own dataSize
        // (100 to 110) and timestamp.
        for (int i = 0; i < 11; i++) {
            server.addItem("usbRecords", "id", "{\"uid\":\"" + uid + "\",\"startTime\":1700000000,\"endTime\":1700003600,\"status\":0,"
                    + "\"dataSize\":\"" + (100 + i) + "\",\"timestamp\":" + (1700000000 + i) + "}");
        }
        MyOrderActivity orders = start(MyOrderActivity.class);
        // Row 0 opens the service orders.
        tap(row(orders.findViewById(R.id.rv_my_order), 0));
        ServiceOrderActivity page = next(orders, ServiceOrderActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_my_order)).getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // The load-more handler is called directly instead of through a scroll.
        page.onLoadMoreRequested();
        waitFor(() -> adapter.getData().size() == 11);
    }

    @Test
    public void aConsultCardBoughtInTheFamousDoctorZoneRaisesTheCountItShows() throws Exception {
        login("13800180107");
        FindDoctorActivity find = start(FindDoctorActivity.class);
        // The zone's screen starts with no consult uses left.
        waitFor(() -> "0".equals(text(find, R.id.tv_remain_consult_num)));
        click(find, R.id.cl_consult_doctor);
        DoctorListActivity zone = next(find, DoctorListActivity.class);
        waitFor(() -> texts(zone).contains("购买服务"));
        click(zone, R.id.ll_buy_sevice);
        ShadowActivity.IntentForResult buy = shadowOf(zone).peekNextStartedActivityForResult();
        // The goods id is what follows "details?id=" in the url, so "...details?id=12" gives 12.
        String goods = buy.intent.getStringExtra("url").replaceAll(".*details\\?id=", "");
        buyAndPayOutside(next(zone, ShopDetailActivity.class), goods, "名医图文问诊卡（3次）");
        // back from the page: the zone's launcher asks for the count again
        shadowOf(zone).callOnActivityResult(buy.requestCode, Activity.RESULT_CANCELED, null);
        // Once the cancelled result is delivered, the bought card's three uses should show.
        waitFor(() -> "3".equals(text(zone, R.id.tv_remain_consult_num)));
    }
}
