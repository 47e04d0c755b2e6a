/*
 * Screen for consulting a doctor that helps the user follow an official account. payAttention
 * copies the account name to the clipboard and shows a long toast telling the user to search for
 * it in WeChat. When the WeChat SDK reports the app is installed, it then opens WeChat four
 * seconds later. The two static helpers each create and register their own IWXAPI instance rather
 * than sharing one.
 */
package irc.cn.com.irchospital.doctor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;

public class OfficialAccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_official_accounts);
        initToolBar("咨询医生");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void payAttention(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("示例公众号", "示例公众号"));
        Toast.makeText(OfficialAccountsActivity.this, "我们已经帮您复制到剪切板，请打开微信搜索", Toast.LENGTH_LONG).show();
        boolean isInstalledAndSupported = isWXAppInstalledAndSupported(OfficialAccountsActivity.this);
        if (isInstalledAndSupported) {
            // The 4000 ms delay keeps this screen and its long toast in front for about four
            // seconds before WeChat opens; the no-argument Handler posts on the looper of the
            // calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openWx(OfficialAccountsActivity.this);
                }
            }, 4000);
        }
    }

    /**
     * Registers the app id, then reports only isWXAppInstalled; openWx repeats the same
     * create-and-register steps before opening the app.
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        return iwxapi.isWXAppInstalled();
    }

    public static void openWx(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        iwxapi.openWXApp();
    }
}
