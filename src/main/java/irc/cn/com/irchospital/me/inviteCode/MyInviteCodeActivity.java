/*
 * Hosts an H5 page that can ask the app to share an invite link. The page calls HtmlToAndroid with
 * a JSON string, the link is pulled out of it, and share opens the share sheet with fixed title
 * and description text.
 */
package irc.cn.com.irchospital.me.inviteCode;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import irc.cn.com.irchospital.common.fragment.ShareFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请码页面
 */
public class MyInviteCodeActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects JSON shaped like {"data":{"url":...}}; malformed input or a missing data object or
     * url raises JSONException, which is only printed, so no share sheet appears.
     */
    @JavascriptInterface
    public void HtmlToAndroid(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            String url = dataJson.getString("url");
            if (url != null) {
                share(url);
            } else {
                ToastUtil.showShort(this, "分享链接不能为空！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void share(final String url) {
        // Shown from the UI thread: the bridge call arrives on WebView's background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareFragment shareFragment = ShareFragment.newInstance("打开【瑞尔安心APP】，安心从这 一刻开始", "全心全意守护你的心脏，安心从这一刻开始；动态心电监护以及心脏知识全方位科普，为你更全面的…", url);
                // The fragment is tagged with the activity's simple class name.
                shareFragment.show(getSupportFragmentManager(), MyInviteCodeActivity.this.getClass().getSimpleName());
            }
        });
    }
}
