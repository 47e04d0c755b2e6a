package irc.cn.com.irchospital.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;

/**
 * Bottom sheet that shares a web page (title, description, url) to a WeChat chat or to Moments.
 */
public class ShareFragment extends BottomSheetDialogFragment {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static ShareFragment newInstance(String title, String description, String url) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addOption(root, "分享给微信好友", v -> share(SendMessageToWX.Req.WXSceneSession));
        addOption(root, "分享到朋友圈", v -> share(SendMessageToWX.Req.WXSceneTimeline));
        addOption(root, "取消", v -> dismiss());
        return root;
    }

    private void addOption(LinearLayout root, String text, View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(getContext(), 15);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        root.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void share(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(getContext(), "您还未安装微信客户端");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = getArguments().getString("url");
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = getArguments().getString("title");
        msg.description = getArguments().getString("description");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        dismiss();
    }
}
