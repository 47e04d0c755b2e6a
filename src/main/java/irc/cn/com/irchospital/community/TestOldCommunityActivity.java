/*
 * Hosts CommunityFragment in the fcv_content container of its own layout, giving the community
 * screen a standalone activity.
 */
package irc.cn.com.irchospital.community;

import android.os.Bundle;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class TestOldCommunityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_test_old_community);
        // commitNow attaches the fragment synchronously, so it is already in place when
        // setContentLayout returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fcv_content,CommunityFragment.newInstance()).commitNow();
    }
}
