/*
 * Receives the WeChat app's callbacks for this package. The intent the activity is started or
 * re-delivered with goes to the SDK, which calls onReq or onResp. Login responses are passed to
 * the WXLoginUtils singleton while a status line is shown, and the activity finishes after every
 * response of any type.
 */
package irc.cn.com.irchospital.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.main.MainActivityNew;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = WXEntryActivity.class.getSimpleName();

    //登录回调的类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    private IWXAPI api;
    private TextView tvWxAuthState;
    private Handler handler=new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);

        tvWxAuthState=findViewById(R.id.tv_wx_auth_state);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when a further callback arrives at the running
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, req.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("baseRequst",baseResp.errCode+"------"+baseResp.getType());
        // Type 1 is the login response; other response types are only logged before the activity
        // finishes.
        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            //微信登录
            WXLoginUtils.getInstance().onResp(baseResp);
            // WXLoginUtils does its own checks and tells its listener the outcome; the text set
            // here is only what this screen shows in the meantime.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    tvWxAuthState.setText("您拒绝了授权，某些功能将不能使用...");
                    // After a denial, MainActivityNew is started one second later, by which time
                    // finish() below has already been called.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent(getApplicationContext(),MainActivityNew.class);
                            startActivity(intent);
                        }
                    },1000);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    tvWxAuthState.setText("正在登录，请稍等...");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    tvWxAuthState.setText("您取消了授权，某些功能将不能使用");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent(getApplicationContext(),MainActivityNew.class);
                            startActivity(intent);
                        }
                    },1000);
                    break;
                default:
                    break;
            }
        }
        // Runs for every response right after the switch, so this screen waits for neither the
        // delayed start nor the login requests.
        finish();
    }
}
