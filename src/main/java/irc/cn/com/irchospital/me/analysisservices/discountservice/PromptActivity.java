/*
 * Shows a static notice screen: it only sets the activity_prompt layout and a toolbar title, with
 * no data loading or click handling.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.os.Bundle;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class PromptActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_prompt);
        initToolBar("温馨提示");
    }
}
