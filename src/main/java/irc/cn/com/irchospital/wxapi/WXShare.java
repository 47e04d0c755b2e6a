/*
 * Shares a patient's ECG report link to WeChat as a web page card. share is static and builds the
 * whole request itself: a fixed title, a description naming the patient id, the app's share icon
 * as the thumbnail, and the link from desUrl.
 */
package irc.cn.com.irchospital.wxapi;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.R;

/*
 * @类名: WXShare
 * @描述: 微信分享
 */
public class WXShare {


    /************单例模式开始***********/
    private static WXShare mInstance;
    private static final Object mLock = new Object();
    private onWeChatShareListener listener;
    public static WXShare getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new WXShare();
                }
            }
        }
        return mInstance;
    }
    /***********单例模式结束**************/

    /**
     *
     * @param context
     * @param patientId 患者ID号
     * @param desUrl 分享的链接
     */
    public static void share(Context context, String patientId, String desUrl){
        String desTitle="ID号"+patientId+"的患者给您分享了一份心电报告，查询报告请点击查看报告";
        // webpageUrl is reassigned on the next line, so the link sent is desUrl and not the text
        // passed to the constructor.
        WXWebpageObject webpage = new WXWebpageObject(desTitle);
        webpage.webpageUrl = desUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = "健康小站";
        msg.mediaObject = webpage;
        msg.description = desTitle;
        // The share_icon resource must be a bitmap drawable, since it is cast to BitmapDrawable.
        BitmapDrawable bitmapDrawable= (BitmapDrawable) context.getResources().getDrawable(R.drawable.share_icon);
        msg.setThumbImage(bitmapDrawable.getBitmap());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction ="" + System.currentTimeMillis();
        req.message = msg;
        // Scene 0 is the SDK's chat-session scene, so the card goes to a conversation rather than
        // Moments.
        req.scene = 0;
        IWXAPI wxPayAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxPayAPI.sendReq(req);
    }

    public interface onWeChatShareListener{
        void onSuccess();
        void onFail();
    }
}
