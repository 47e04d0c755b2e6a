/*
 * Robolectric tests that drive the coupon screens for a logged-in account against the test server,
 * seeding extra coupons with server.addItem. Each test starts at a tab of the coupon list and
 * opens a coupon's detail screen. It then presses the use button and checks the outcome. The three
 * outcomes are: a confirmed activation that moves the coupon to the used tab and adds one analysis
 * use, a launch of the main screen on its shop tab, or a refusal toast for an expired coupon. Each
 * screen is either started directly or taken from the intent its predecessor started, through
 * next.
 */
package irc.cn.com.irchospital.me.coupons;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.record.CommonRecordActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServicesActivity;
import irc.cn.com.irchospital.me.coupons.detail.CouponDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons: the tabs by state, the detail, using a deduction coupon. */
public class CouponsTest extends MeBaseTest {

    @Test
    public void aNewUsersCouponAddsAUseThatTheServicesPageCountsAndLogsAndMovesToTheUsedTab() throws Exception {
        // Each test in the file logs in with its own phone number, so coupons seeded for one
        // account are not expected in another test's lists.
        login("13800170401");
        MyCouponsActivity coupons = start(MyCouponsActivity.class);
        // Nothing is seeded here, so the coupon in tab 0 (the unused tab) must be one the new
        // account already has.
        RecyclerView unused = tab(coupons, CouponsFragment.class, 0, R.id.rv_coupons);
        waitFor(() -> items(unused) > 0);
        assertTrue(texts(row(unused, 0)).contains("新用户心电分析券"));
        tap(row(unused, 0));
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        waitFor(() -> texts(detail).contains("券类型：抵扣券"));
        // This deduction coupon is not applied at once: a confirmation dialog opens first, and its
        // text is checked before it is confirmed.
        tap(detail.findViewById(R.id.btn_use));
        // the account's remaining uses: the new user's free one
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("兑换分析服务次数，你的账户当前剩余分析服务1次，"));
        // tv_right_button confirms the dialog. The test waits for the success toast instead of
        // asserting it at once, and then expects the detail screen to start the main screen.
        tap(latestDialog().findViewById(R.id.tv_right_button));
        waitFor(() -> "激活成功！".equals(toast()));
        next(detail, MainActivityNew.class);

        // The detail screen is reopened with the same intent, so it reloads the same coupon and
        // must now show it as used, with the button disabled.
        CouponDetailActivity again = start(CouponDetailActivity.class, detail.getIntent());
        Button use = again.findViewById(R.id.btn_use);
        waitFor(() -> "已使用".equals(use.getText().toString()));
        assertFalse(use.isEnabled());

        // Tab 1 lists used coupons; the coupon just activated should be its only entry.
        MyCouponsActivity after = start(MyCouponsActivity.class);
        RecyclerView used = tab(after, CouponsFragment.class, 1, R.id.rv_coupons);
        waitFor(() -> items(used) == 1);

        // Expected count 2 = the 1 remaining use named in the dialog plus the 1 use added by the
        // coupon.
        AnalysisServicesActivity services = start(AnalysisServicesActivity.class);
        waitFor(() -> "2".equals(((TextView) services.findViewById(R.id.tv_content)).getText().toString()));
        // The detail menu item opens the record screen, whose single row must be the +1 entry from
        // this coupon.
        services.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail));
        RecyclerView log = next(services, CommonRecordActivity.class).findViewById(R.id.rv_record);
        waitFor(() -> items(log) == 1);
        assertTrue(texts(row(log, 0)).contains("+1"));
    }

    @Test
    public void aDiscountCouponOpensTheShopTabOfTheRunningMainScreen() throws Exception {
        String uid = login("13800170402");
        // This is a discount coupon of type 3 with status 0, valid until 2030-12-31. It joins the
        // new-user coupon in the unused tab, which is why the list waits for 2 items and expects
        // the seeded one first.
        server.addItem("coupons", "id", "{\"uid\":\"" + uid + "\",\"title\":\"商城八折券\",\"couponType\":3,\"discounts\":\"8\","
                + "\"startTime\":\"2024-01-01\",\"endTime\":\"2030-12-31\",\"status\":0}");
        // The screen is built with an ActivityController instead of start, so that this same
        // instance can later receive newIntent.
        ActivityController<MainActivityNew> running = Robolectric.buildActivity(MainActivityNew.class).setup();
        MainActivityNew main = running.get();
        tap(main.findViewById(R.id.navigation_my));
        tap(main.findViewById(R.id.ll_discount_coupon));
        MyCouponsActivity coupons = next(main, MyCouponsActivity.class);
        RecyclerView unused = tab(coupons, CouponsFragment.class, 0, R.id.rv_coupons);
        waitFor(() -> items(unused) == 2);
        assertTrue(texts(row(unused, 0)).contains("商城八折券"));
        tap(row(unused, 0));
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        waitFor(() -> texts(detail).contains("券类型：折扣券"));
        tap(detail.findViewById(R.id.btn_use));

        // singleTask: the system hands the intent to the running main screen instead of creating another
        Intent toShop = shadowOf(detail).getNextStartedActivity();
        // Robolectric only records the started intent. The test checks two things: that the intent
        // targets the main screen, and that the manifest declares that screen singleTask. It then
        // delivers the intent to the running instance by hand.
        assertEquals(MainActivityNew.class.getName(), toShop.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(toShop.getComponent(), 0).launchMode);
        running.newIntent(toShop);
        // settle gives the main screen time to handle the new intent and switch its bottom
        // navigation to the shop item.
        settle(300);
        assertEquals(R.id.navigation_shop, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    @Test
    public void theMeTabCountsTheUnusedCouponsAndAnExpiredOneCannotBeUsed() throws Exception {
        String uid = login("13800170403");
        // Both seeded coupons share this prefix and differ only in end date and title. The
        // 2024-12-31 end date is already past, so that coupon belongs in the expired tab even
        // though its status is 0.
        String coupon = "{\"uid\":\"" + uid + "\",\"couponType\":1,\"residueNum\":1,\"status\":0,\"startTime\":\"2024-01-01\",\"endTime\":\"";
        server.addItem("coupons", "id", coupon + "2030-12-31\",\"title\":\"复查分析券\"}");
        server.addItem("coupons", "id", coupon + "2024-12-31\",\"title\":\"过期分析券\"}");
        MainActivityNew main = start(MainActivityNew.class);
        tap(main.findViewById(R.id.navigation_my));
        // The Me tab's coupon count is expected to read 2 for this account.
        waitFor(() -> "2".equals(((TextView) main.findViewById(R.id.tv_coupon_num)).getText().toString()));

        tap(main.findViewById(R.id.ll_discount_coupon));
        MyCouponsActivity coupons = next(main, MyCouponsActivity.class);
        // Tab 2 lists expired coupons; only the coupon ending 2024-12-31 should appear there.
        RecyclerView expired = tab(coupons, CouponsFragment.class, 2, R.id.rv_coupons);
        waitFor(() -> items(expired) == 1);
        tap(row(expired, 0));
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        waitFor(() -> texts(detail).contains("过期分析券") && texts(detail).contains("已过期"));
        // The use button still opens the confirmation dialog for an expired coupon; the refusal
        // only comes as a toast after confirming.
        tap(detail.findViewById(R.id.btn_use));
        tap(latestDialog().findViewById(R.id.tv_right_button));
        waitFor(() -> "优惠券已使用或已过期".equals(toast()));
    }
}
