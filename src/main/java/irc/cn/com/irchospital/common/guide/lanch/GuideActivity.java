package irc.cn.com.irchospital.common.guide.lanch;

import android.content.Intent;
import android.view.View;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.main.MainActivityNew;

/**
 * Launch guide, shown by WelcomeActivity once per app version. Its start button stores the
 * flags WelcomeActivity reads ("launchGuide", "lastVersion") and opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.putBoolean(getApplicationContext(), "launchGuide", true);
                SPUtil.putInt(getApplicationContext(), "lastVersion", AppUtils.getVersionCode(getApplicationContext()));
                startActivity(new Intent(getApplicationContext(), MainActivityNew.class));
                finish();
            }
        });
    }
}
