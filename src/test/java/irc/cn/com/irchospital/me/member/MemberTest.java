package irc.cn.com.irchospital.me.member;

import android.content.Intent;

import org.junit.Test;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member page of a user without the heart-guard plan. */
public class MemberTest extends MeBaseTest {

    @Test
    public void aNonMemberIsOfferedThePlan() throws Exception {
        login("13800170601");
        MemberActivity member = start(MemberActivity.class);
        waitFor(() -> texts(member).contains("未加入心脏守护计划"));
        assertTrue(texts(member).contains("13800170601"));
        click(member, R.id.iv_add_renew_plan);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("瑞尔安心动态心电记录仪"));
        tap(latestDialog().findViewById(R.id.tv_right_button));
        Intent shop = shadowOf(member).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(APIHelper.H5_ADD_PLAN, shop.getStringExtra("url"));
    }
}
