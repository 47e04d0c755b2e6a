/*
 * Tests the Me tab of the main screen. The header must show the user id and server counts, or a
 * log-in prompt when logged out. Each entry must start its own screen, and a member's plan must
 * show the right background. meTab starts the main screen, switches to the tab and returns the
 * fragment's view. opens taps a view and checks the intent recorded on that same main screen.
 * meTab must therefore run before any call to opens in a test.
 */
package irc.cn.com.irchospital.me.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.login.LoginNewActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServicesActivity;
import irc.cn.com.irchospital.me.coupons.MyCouponsActivity;
import irc.cn.com.irchospital.me.device.DeviceManagerActivity;
import irc.cn.com.irchospital.me.goldcoin.GoldCoinActivity;
import irc.cn.com.irchospital.me.help.HelpCenterActivity;
import irc.cn.com.irchospital.me.member.MemberActivity;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;
import irc.cn.com.irchospital.me.setting.SettingActivity;
import irc.cn.com.irchospital.me.wearingguide.WearingGuideActivity;
import irc.cn.com.irchospital.record.EcgMonitoringRecordActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab of the main screen: header from the stored user and the server's counts, each entry's screen. */
public class MyFragmentTest extends MeBaseTest {

    /**
     * Set by meTab and read by opens; Robolectric records the intents started from the Me tab on
     * this activity.
     */
    private MainActivityNew main;

    /**
     * Clicking navigation_my and settling lets the fragment be attached. The fragment is then
     * found by type among the attached fragments, and the test fails with an AssertionError if
     * none is a MyFragment.
     */
    private View meTab() throws Exception {
        main = start(MainActivityNew.class);
        main.findViewById(R.id.navigation_my).performClick();
        settle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * The intent is only recorded, so the Me tab stays in front and the next tap works on the same
     * view. The intent is returned so callers can check extras or start the screen for real.
     */
    private Intent opens(View v, Class<?> cls) throws Exception {
        tap(v);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void loggedInHeaderShowsIdAndCountsAndEachEntryOpensItsScreen() throws Exception {
        String uid = login("13800170001");
        View tab = meTab();
        // A fresh account shows its uid as "ID:" + uid and 10 gold coins; the header is also
        // expected to contain an unset placeholder text.
        waitFor(() -> texts(tab).contains("ID:" + uid));
        waitFor(() -> "10".equals(((TextView) tab.findViewById(R.id.tv_gold_coin_num)).getText().toString()));
        assertTrue(texts(tab).contains("未设置"));

        // ids and screens are parallel arrays, so ids[i] must open screens[i]; reorder both
        // together.
        int[] ids = {R.id.ll_person_info, R.id.ll_discount_coupon, R.id.ll_gold_coin, R.id.iv_more, R.id.tv_check_service,
                R.id.ll_analyze_service};
        Class<?>[] screens = {PersonInfoActivity.class, MyCouponsActivity.class, GoldCoinActivity.class, SettingActivity.class,
                MemberActivity.class, AnalysisServicesActivity.class};
        for (int i = 0; i < ids.length; i++) {
            opens(tab.findViewById(ids[i]), screens[i]);
        }
        Intent sign = opens(tab.findViewById(R.id.btn_sign_in), BaseWebViewActivity.class);
        assertTrue(sign.getStringExtra("url").startsWith(APIHelper.H5_SIGN_IN));
        // Row 2 of the shop list opens the order page with active=3 appended to H5_SHOP_ORDER.
        Intent order = opens(row(tab.findViewById(R.id.rv_shop), 2), ShopDetailActivity.class);
        assertEquals(APIHelper.H5_SHOP_ORDER + "?active=3", order.getStringExtra("url"));
        Class<?>[] services = {EcgMonitoringRecordActivity.class, DeviceManagerActivity.class, WearingGuideActivity.class,
                HelpCenterActivity.class};
        // Rows 0 to 3 of rv_my_list must open the four service screens in the order given.
        for (int i = 0; i < services.length; i++) {
            opens(row(tab.findViewById(R.id.rv_my_list), i), services[i]);
        }
    }

    @Test
    public void loggedOutHeaderAsksToLogIn() throws Exception {
        View tab = meTab();
        // Logged out, the header asks to log in, and the gold coin entry starts the login screen
        // instead of its own.
        assertTrue(texts(tab).contains("点击登录"));
        opens(tab.findViewById(R.id.ll_gold_coin), LoginNewActivity.class);
    }

    @Test
    public void aMembersPlanShowsItsCardAndTodaysAnalysesAreCounted() throws Exception {
        String uid = login("13800170002");
        // A plan order with this title is expected to give the plan card the my_service_zhichang
        // background.
        server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"plan\",\"status\":1,\"title\":\"职场心脏守护\"}");
        // Two uses are seeded, one timestamped now and one in 2024. The right value counts both
        // (2) and the left counts only today's (1).
        String use = "{\"uid\":\"" + uid + "\",\"title\":\"心电图分析\",\"serviceNum\":-1,\"serviceTime\":\"";
        server.addItem("serviceUses", "id", use + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
        server.addItem("serviceUses", "id", use + "2024-01-01 10:00:00\"}");
        View tab = meTab();
        View plan = tab.findViewById(R.id.cl_plan_bg);
        waitFor(() -> shadowOf(plan.getBackground()).getCreatedFromResId() == R.mipmap.my_service_zhichang);

        // The intent returned by opens is reused to start the analysis screen for real.
        AnalysisServicesActivity services = start(AnalysisServicesActivity.class, opens(tab.findViewById(R.id.ll_analyze_service), AnalysisServicesActivity.class));
        waitFor(() -> "2".equals(((TextView) services.findViewById(R.id.tv_right_title_value)).getText().toString()));
        assertEquals("1", ((TextView) services.findViewById(R.id.tv_left_title_value)).getText().toString());
    }
}
