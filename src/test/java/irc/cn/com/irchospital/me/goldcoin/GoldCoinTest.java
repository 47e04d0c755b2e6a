/*
 * Tests the gold coin screen for fresh accounts, which start with 10 coins. The first test covers
 * the balance and the hide toggle, which must survive a new activity instance. It then opens the
 * rules screen and the detail list, whose first row is the registration bonus. The second test
 * seeds spending entries in the gold log and checks that the balance, the amount spent today and
 * the total are all derived from that log.
 */
package irc.cn.com.irchospital.me.goldcoin;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.goldcoin.detail.GoldDetailActivity;
import irc.cn.com.irchospital.me.goldcoin.rules.GoldRulesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gold coins: the counts, hiding them (kept per user), the rules and the details. */
public class GoldCoinTest extends MeBaseTest {

    @Test
    public void countsHideAndDetails() throws Exception {
        login("13800170501");
        GoldCoinActivity gold = start(GoldCoinActivity.class);
        TextView remain = gold.findViewById(R.id.tv_content);
        // A new account starts with 10 coins, matching the +10 registration row checked at the
        // end.
        waitFor(() -> "10".equals(remain.getText().toString()));

        // The toggle masks the balance with asterisks. Starting a second instance checks that the
        // hidden choice is kept rather than reset.
        click(gold, R.id.iv_card_show_hide);
        assertEquals("******", remain.getText().toString());
        GoldCoinActivity again = start(GoldCoinActivity.class);
        settle(300);
        assertEquals("******", ((TextView) again.findViewById(R.id.tv_content)).getText().toString());

        click(again, R.id.rl_rule);
        next(again, GoldRulesActivity.class);
        // The detail menu belongs to the gold coin screen, so it is selected on again and not on
        // the rules screen.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail));
        GoldDetailActivity detail = next(again, GoldDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_gold_detail);
        waitFor(() -> items(list) > 0);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("新用户注册") && shown.contains("+10"));
    }

    @Test
    public void spentTodayAndTheTotalComeFromTheLog() throws Exception {
        String uid = login("13800170502");
        // Formatting the current time puts the first entry in today; the second is dated 2024 and
        // falls outside it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        server.addItem("goldLog", "id", "{\"uid\":\"" + uid + "\",\"title\":\"兑换\",\"num\":\"-3\",\"createTime\":\"" + today + "\"}");
        server.addItem("goldLog", "id", "{\"uid\":\"" + uid + "\",\"title\":\"兑换\",\"num\":\"-2\",\"createTime\":\"2024-01-01 10:00:00\"}");
        GoldCoinActivity gold = start(GoldCoinActivity.class);
        TextView remain = gold.findViewById(R.id.tv_content);
        // 5 = 10 starting coins − 3 − 2. The left value, 3, counts only today's entry. The right
        // value stays 10, so spending does not lower it.
        waitFor(() -> "5".equals(remain.getText().toString()));
        assertEquals("3", ((TextView) gold.findViewById(R.id.tv_left_title_value)).getText().toString());
        assertEquals("10", ((TextView) gold.findViewById(R.id.tv_right_title_value)).getText().toString());
    }
}
