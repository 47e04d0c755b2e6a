/*
 * Shows the gold coin rules screen: a fixed layout under a titled toolbar, with no data loading or
 * click handling of its own.
 */
package irc.cn.com.irchospital.me.goldcoin.rules;

import android.os.Bundle;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

/**
 * 金币规则
 */
public class GoldRulesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_gold_rules);
        initToolBar("金币规则");
    }
}
