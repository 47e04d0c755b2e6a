/*
 * Shows a placeholder screen for users who are not logged in, titled from the "title" extra, with
 * no navigation icon and the back key disabled. goLogin opens LoginNewActivity and passes along
 * the "target" extra. Whatever that screen returns is relayed unchanged to this screen's caller
 * before it closes.
 */
package irc.cn.com.irchospital.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class UnLoginActivity extends BaseActivity {
    // ////////////////////////////////////////////Activity生命周期//////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_un_login);
        initToolBar(getIntent().getStringExtra("title"));
        hideNavigationIcon();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    // /////////////////////////////////////////View回调/////////////////////////////////////////

    public void goLogin(View view) {
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.putExtra("target", getIntent().getStringExtra("target"));
        // onActivityResult matches on request code 10001.
        startActivityForResult(intent, 10001);
    }

    /**
     * The empty body consumes back presses, so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //////////////////////////////////////登录页返回，回传结果并关闭当前页面///////////////////////////
        if (requestCode == 10001) {
            // Relays both outcomes: RESULT_OK with the target data after a login, or a canceled
            // result with null data if the login screen closed without one. This screen closes in
            // either case.
            setResult(resultCode, data);
            finish();
        }
    }
}
