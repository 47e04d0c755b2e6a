/*
 * Shows the about screen under a titled toolbar, copies a fixed account name to the clipboard so
 * it can be searched in WeChat, and opens the terms of service or privacy policy in
 * UserAgreementActivity. The generated view binding routes both link clicks to onViewClicked.
 */
package irc.cn.com.irchospital.answer.officialaccounts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.register.UserAgreementActivity;

public class OfficialAccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_about_me);
        initToolBar("关于我们");
    }

    @Override
    protected void initView() {
        super.initView();
    }


    /**
     * The view binding does not attach this handler, so it runs only if something else, such as a
     * layout onClick attribute, calls it; the same text serves as both the clip label and its
     * content.
     */
    public void payAttention(View view) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("示例健康", "示例健康");
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, "我们已经帮您复制到剪切板，请打开微信搜索", Toast.LENGTH_LONG).show();
    }

    @OnClick({R.id.tv_terms_of_service, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // Each case passes the page address and the toolbar title as url and title extras to
        // UserAgreementActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_terms_of_service:
                intent.putExtra("url", APIHelper.URL_TERMS_OF_SERVICE);
                intent.putExtra("title", "服务条款");
                intent.setClass(this, UserAgreementActivity.class);
                break;
            case R.id.tv_privacy_policy:
                intent.putExtra("url", APIHelper.URL_PRIVACY_POLICY);
                intent.putExtra("title", "隐私协议");
                intent.setClass(this,UserAgreementActivity.class);
                break;
            // Only the two bound ids reach this handler, since the binding attaches it to those
            // views alone.
            default:
                break;
        }
        startActivity(intent);
    }
}
