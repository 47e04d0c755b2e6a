/*
 * Tests the member page in two states. With a seeded annual order bound to doctor 1, the doctor's
 * card shows an end date one year ahead and opens the signing chat. Without an order, the page
 * offers the heart-guard plan through a product dialog that leads to the shop page for adding the
 * plan. Both outcomes are checked through the intents the page records.
 */
package irc.cn.com.irchospital.me.member;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member page: the heart-guard plan offered, a signed doctor's card. */
public class MemberTest extends MeBaseTest {

    @Test
    public void aSignedDoctorsCardShowsTheEndDateAndOpensTheChat() throws Exception {
        String uid = login("13800170602");
        // An annual order with status 1 and doctorId 1 is what makes this account a signed member
        // of doctor 1.
        server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"annual\",\"status\":1,\"doctorId\":\"1\"}");
        MemberActivity member = start(MemberActivity.class);
        RecyclerView cards = member.findViewById(R.id.rv_member);
        waitFor(() -> items(cards) == 1);
        // The expected end date is today plus one year in yyyy-MM-dd form; the card must not
        // mention rental.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        String card = texts(row(cards, 1));
        assertTrue(card, card.contains("王明") && card.contains(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + "到期") && !card.contains("租用"));
        tap(row(cards, 1));
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(SigningChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's conversation id is the doctor id prefixed with d_, so doctorId 1 gives d_1.
        assertEquals("d_1", chat.getStringExtra("conversationId"));
    }

    @Test
    public void aNonMemberIsOfferedThePlan() throws Exception {
        login("13800170601");
        MemberActivity member = start(MemberActivity.class);
        // Without any order, the page shows the not-joined text together with the logged-in phone
        // number.
        waitFor(() -> texts(member).contains("未加入心脏守护计划"));
        assertTrue(texts(member).contains("13800170601"));
        // The add-plan button opens a product dialog. Confirming it starts the shop detail screen
        // with H5_ADD_PLAN as its url extra.
        click(member, R.id.iv_add_renew_plan);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("瑞尔安心动态心电记录仪"));
        tap(latestDialog().findViewById(R.id.tv_right_button));
        Intent shop = shadowOf(member).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(APIHelper.H5_ADD_PLAN, shop.getStringExtra("url"));
    }
}
