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
        waitFor(() -> "10".equals(remain.getText().toString()));

        click(gold, R.id.iv_card_show_hide);
        assertEquals("******", remain.getText().toString());
        GoldCoinActivity again = start(GoldCoinActivity.class);
        settle(300);
        assertEquals("******", ((TextView) again.findViewById(R.id.tv_content)).getText().toString());

        click(again, R.id.rl_rule);
        next(again, GoldRulesActivity.class);
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_detail));
        GoldDetailActivity detail = next(again, GoldDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_gold_detail);
        waitFor(() -> items(list) > 0);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("新用户注册") && shown.contains("+10"));
    }
}
