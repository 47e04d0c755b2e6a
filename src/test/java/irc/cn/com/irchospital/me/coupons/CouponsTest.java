package irc.cn.com.irchospital.me.coupons;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.coupons.detail.CouponDetailActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons: the tabs by state, the detail, using a deduction coupon. */
public class CouponsTest extends MeBaseTest {

    @Test
    public void aNewUsersCouponIsUsedOnceAndMovesToTheUsedTab() throws Exception {
        login("13800170401");
        MyCouponsActivity coupons = start(MyCouponsActivity.class);
        RecyclerView unused = tab(coupons, CouponsFragment.class, 0, R.id.rv_coupons);
        waitFor(() -> items(unused) > 0);
        assertTrue(texts(row(unused, 0)).contains("新用户心电分析券"));
        tap(row(unused, 0));
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        waitFor(() -> texts(detail).contains("券类型：抵扣券"));
        tap(detail.findViewById(R.id.btn_use));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("兑换分析服务次数"));
        tap(latestDialog().findViewById(R.id.tv_right_button));
        waitFor(() -> "激活成功！".equals(toast()));
        next(detail, MainActivityNew.class);

        CouponDetailActivity again = start(CouponDetailActivity.class, detail.getIntent());
        Button use = again.findViewById(R.id.btn_use);
        waitFor(() -> "已使用".equals(use.getText().toString()));
        assertFalse(use.isEnabled());

        MyCouponsActivity after = start(MyCouponsActivity.class);
        RecyclerView used = tab(after, CouponsFragment.class, 1, R.id.rv_coupons);
        waitFor(() -> items(used) == 1);
    }
}
