/*
 * Hosts the self test web page, which calls back into fromHtlml to choose where the user goes
 * next.
 */
package irc.cn.com.irchospital.assistant;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.doctor.OfficialAccountsActivity;

public class SelfTestActivity extends BaseWebViewActivity {

    private boolean isEnded = false;

    @JavascriptInterface
    public void fromHtlml(String strValue) {
        if (strValue.equals("toRecord")) {
            Intent goRecord = new Intent();
            goRecord.putExtra("to", "toRecord");
            setResult(RESULT_OK, goRecord);
            finish();
        } else if (strValue.equals("toAssistant")) {
            Intent goAssistant = new Intent();
            goAssistant.putExtra("to", "toAssistant");
            setResult(RESULT_OK, goAssistant);
            finish();
        } else if (strValue.equals("toDoctor")) {
            Intent goDoctor = new Intent(SelfTestActivity.this, OfficialAccountsActivity.class);
            startActivity(goDoctor);
        } else if (strValue.equals("toClose")) {
            isEnded = true;
            finish();
        }

    }
}
