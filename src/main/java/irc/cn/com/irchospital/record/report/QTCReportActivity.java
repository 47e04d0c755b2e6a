/*
 * Hosts the QTC report web page without a toolbar and lets the page's script drive navigation
 * through HtmlToAndroid. initData reads the intent extras. The report action depends on reportUrl:
 * when it is not blank, the action opens DoctorReportActivity with it.
 */
package irc.cn.com.irchospital.record.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.main.MainActivityNew;

/**
 * <pre>
 *     desc   : QTC报告
 * </pre>
 */
public class QTCReportActivity extends BaseWebViewActivity {

    private String reportUrl;
    private String localReportPath;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        reportUrl = getIntent().getStringExtra("reportUrl");
        localReportPath = getIntent().getStringExtra("localReportPath");
        startTime = getIntent().getLongExtra("startTime", 0L);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }


    @JavascriptInterface
    public void HtmlToAndroid(String val) {
        if ("upload".equals(val)) {
            finish();
        } else if ("report".equals(val)) {
            if (reportUrl == null || reportUrl.trim().length() == 0) {
                ToastUtil.showShort(this, "您的报告会在24小时内分析完成，请耐心等待~");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, DoctorReportActivity.class);
            intent.putExtra("reportUrl", reportUrl);
            startActivity(intent);
        } else if ("goMeasure".equals(val)) {
            Intent intent = new Intent(this, MainActivityNew.class);
            intent.putExtra("type", "home");
            startActivity(intent);
        } else if ("HtmlToBack".equals(val)) {
            finish();
        }
    }

}
