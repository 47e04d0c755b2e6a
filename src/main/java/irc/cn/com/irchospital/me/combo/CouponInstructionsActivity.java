/*
 * Static screen that only sets the coupon instructions layout and its toolbar title;
 * CouponActivity opens it from its instructions row.
 */
package irc.cn.com.irchospital.me.combo;

import android.os.Bundle;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class CouponInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_coupon_instructions);
        initToolBar("使用说明");
    }
}
