package irc.cn.com.irchospital.msg.chat.msgDetail;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * Questionnaire page sent in a chat, opened with the url extra. The page calls HtmlToAndroid when
 * the questionnaire is submitted; its msgType, msgContent and url go back to the chat as the result.
 */
public class QuestionnaireDetailActivity extends BaseWebViewActivity {

    @JavascriptInterface
    public void HtmlToAndroid(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Intent intent = new Intent();
            intent.putExtra("msgType", jsonObject.getString("msgType"));
            intent.putExtra("msgContent", jsonObject.getString("msgContent"));
            intent.putExtra("url", jsonObject.getString("url"));
            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
