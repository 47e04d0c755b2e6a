/*
 * Runs a paid doctor-consultation chat screen. It embeds ChatFragment for the conversation and
 * fetches the consult state from the server, which decides the status text and whether the renew
 * button shows. The renew flow checks the user's remaining free consults, then either buys again
 * directly or opens a payment dialog. A paid order's trade number is kept so that later resumes
 * can query its result. Sent messages, successful payments and incoming command messages all lead
 * back to a local update or a refetch of the consult state.
 */
package irc.cn.com.irchospital.msg.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseUserUtils;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.PayTypeDialogFragment;
import irc.cn.com.irchospital.home.doctor.ConsultRemainNumBean;
import irc.cn.com.irchospital.msg.chat.MessageViewModel;
import irc.cn.com.irchospital.msg.chat.fragment.ChatFragment;
import irc.cn.com.irchospital.msg.chat.fragment.ServerChatMsgRepsBean;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends BaseActivity implements PayTypeDialogFragment.Listener, ChatFragment.SendMsgSuccessListener, PayView {
    private static final int REQUEST_CODE_AUDIO_PERMISION=30000;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    private String conversationId;
    private int chatType;
    private String historyMsgId;
    private ChatFragment fragment;

    /**
     * Latest consult state from the server; it stays null until the first fetch succeeds, and
     * onMsgSuccess updates its count locally between fetches.
     */
    private ServerChatMsgRepsBean chatMsgRepsBean;

    private PayPresenter payPresenter;
    /**
     * Trade number of a payment that has been started but has not yet been confirmed; null when
     * none is pending.
     */
    private String partnerTradeNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The explanation dialog appears only when RECORD_AUDIO has not already been granted.
        showAudioPermision();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        super.initView();

        initModel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while a trade number is pending queries that payment's result. Only
        // paySuccess clears the number, so a failed or unconfirmed payment is queried again on the
        // next resume.
        if(partnerTradeNo != null){
            payPresenter.getWxPayResult(partnerTradeNo);
        }
    }

    @Override
    protected void initData(){
        super.initData();

        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversationId");
        // The chat type defaults to 1 when the launching intent does not supply one.
        chatType = intent.getIntExtra("chatType", 1);
        historyMsgId = intent.getStringExtra("history_msg_id");
        initToolBar(EaseUserUtils.getUserInfo(conversationId).getNickname());
        initChatFragment();

        getChatMessage();

        // The presenter is created here, and partnerTradeNo is set only after a purchase response
        // arrives, so onResume never reaches a null presenter through that path.
        payPresenter = new PayPresenter(this);
    }

    private void getChatMessage(){
        // 请求网络获取服务信息
        final JSONObject paramObj = new JSONObject();
        try {
            // The doctor id is the conversation id with its first two characters dropped; for
            // example, "xx42" becomes "42".
            paramObj.put("doctorId", conversationId.substring(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_CHAT_MESSAGE, paramObj.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                boolean hasData = true;

                try {
                    JSONObject respObj = new JSONObject(response);
                    // get throws JSONException when the key is absent, so a missing "data" also
                    // ends in the catch and counts as no data.
                    Object dataObj = respObj.get("data");
                    if (dataObj == null || dataObj == JSONObject.NULL) {
                        hasData = false;
                    } else {
                        // A string in "data" is treated as a server message rather than a state
                        // object, and only an object is handed to Gson.
                        if (dataObj instanceof String) {
                            hasData = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hasData = false;
                }

                if (!hasData) {
                    ToastUtil.showShort(getApplicationContext(), "服务器返回数据异常！");
                } else {
                    BaseResp resp = (BaseResp)new Gson().fromJson(response, new TypeToken<BaseResp<ServerChatMsgRepsBean>>(){}.getType());
                    chatMsgRepsBean = (ServerChatMsgRepsBean) resp.getData();
                    updateChatUI();
                }
            }

            @Override
            public void onError(String errorDetail) {
                ToastUtil.showShort(getApplicationContext(), errorDetail);
            }
        });
    }

    private void initChatFragment() {
        fragment = new ChatFragment();
        Bundle bundle = new Bundle();

        bundle.putString("conversationId", conversationId);
        bundle.putInt("chatType", chatType);

        bundle.putString("history_msg_id", historyMsgId);
        bundle.putBoolean("isRoaming", false);
        fragment.setArguments(bundle);
        // replace swaps any fragment already in fl_fragment for this one and tags it "chat".
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();
    }

    @OnClick(R.id.tv_continue_consult)
    public void onViewClicked() {
        // 在购买服务之前，先判断剩余咨询条数
        getRemainConsultNum();
    }

    private void getRemainConsultNum() {
        showProgressDialog("正在获取数据");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REMAIN_CONSULT_NUM, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();

                BaseResp resp = (BaseResp)new Gson().fromJson(response, new TypeToken<BaseResp<ConsultRemainNumBean>>(){}.getType());
                ConsultRemainNumBean consultRemainNumBean = (ConsultRemainNumBean) resp.getData();
                // With free consults left, the purchase request is sent straight away; with none
                // left, the user must choose a payment type first.
                if (consultRemainNumBean.getNum() > 0) {
                    startBuyService();
                } else {
                    showPayDialog();
                }
            }

            @Override
            public void onError(String errorDetail) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorDetail);
            }
        });
    }

    private void showPayDialog() {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("type", 1);
            paramObj.put("id", "111");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayTypeDialogFragment payTypeDialogFragment = PayTypeDialogFragment.newInstance(paramObj.toString());
        payTypeDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void pay(int code) {
        // code : 微信：1 支付宝：0
        if (code == 1) {
            // Only code 1 starts the purchase; any other code does nothing here.
            startBuyService();
        }
    }

    private void updateChatUI() {
        // Status 0 means waiting for the doctor, 1 means active and 2 means the limit has been
        // reached. Any other value leaves the text and button as they were, but the fragment is
        // still updated.
        if (chatMsgRepsBean.getStatus() == 0) {
            // 还在等待接单，隐藏续购按钮，显示文字：等待医生接单中…
            tvMsgNum.setText("等待医生接单中…");
            llPay.setVisibility(View.GONE);
        } else if (chatMsgRepsBean.getStatus() == 1) {
            // 按剩余条数和剩余时间决定是否显示续购按钮
            int serviceRemainSeconds = 0;
            String serviceRemainTime = "";
            if (chatMsgRepsBean.getStartTime() != null && chatMsgRepsBean.getStartTime().length() > 0) {
                // startTime holds epoch seconds as a string, and the service lasts 86400 seconds.
                // For example, a start of 1000000 and a current time of 1050000 give 1000000 +
                // 86400 - 1050000 = 36400 seconds left.
                serviceRemainSeconds = (int) (Integer.valueOf(chatMsgRepsBean.getStartTime()) + 24 * 60 * 60 - System.currentTimeMillis() / 1000);
                serviceRemainTime = DateUtil.getChatRemainTimeFromSeconds(serviceRemainSeconds);
            }

            // Each consult allows 20 messages; a total of 15 leaves 5.
            int remainConsultNumber = 20 - chatMsgRepsBean.getToatlNumber();

            // An empty startTime leaves the seconds at 0, so it lands in the limit-reached branch
            // just like an expired time or a used-up count.
            if (serviceRemainSeconds > 0 && remainConsultNumber > 0) {
                // 剩余时间和剩余条数都大于0，显示剩余条数和剩余时间
                tvMsgNum.setText(remainConsultNumber + "条咨询或" + serviceRemainTime + "后对话关闭");
                llPay.setVisibility(View.GONE);
            } else {
                // 剩余时间或者剩余条数已用完，显示续购按钮
                chatMsgRepsBean.setStatus(2);
                tvMsgNum.setText("咨询条数或时间已达上限");
                llPay.setVisibility(View.VISIBLE);
            }
        } else if (chatMsgRepsBean.getStatus() == 2) {
            // 咨询条数或时间已达上限
            tvMsgNum.setText("咨询条数或时间已达上限");
            llPay.setVisibility(View.VISIBLE);
        }

        if (fragment != null) {
            fragment.updateUI(chatMsgRepsBean);
        }
    }

    @Override
    public void onMsgSuccess() {
        // A send before the first fetch has returned changes nothing, because there is no state to
        // count against yet.
        if (chatMsgRepsBean != null) {
            // The count is raised locally instead of refetched, so the status text reflects the
            // new message at once.
            chatMsgRepsBean.setToatlNumber(chatMsgRepsBean.getToatlNumber() + 1);
            updateChatUI();
        }
    }

    @Override
    public void paySuccess(WXPayResultBean payResultBean) {
        // Clearing the trade number stops onResume from querying this payment again, and the
        // refetch picks up the renewed consult state.
        partnerTradeNo = null;
        getChatMessage();
    }

    @Override
    public void payFail(int errCode, String errStr) {
        ToastUtil.showShort(this, errStr);
    }

    @Override
    public void showLoading(String str) {
        showProgressDialog(str);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check covers the activity being destroyed before initData created the presenter.
        if(payPresenter != null){
            payPresenter.detachView();
        }
    }

    /**
     * Requires chatMsgRepsBean to have been loaded, because the case, doctor and order ids come
     * from it.
     */
    public void startBuyService() {
        final JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("again", 2);
            paramObj.put("caseId", chatMsgRepsBean.getCaseId());
            paramObj.put("doctorId", chatMsgRepsBean.getDoctorId());
            paramObj.put("orderId", chatMsgRepsBean.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog("正在获取支付信息，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_CHAT_BUY_AGAIN, paramObj.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();

                BaseResp resp = (BaseResp)new Gson().fromJson(response, new TypeToken<BaseResp<WXPayBean>>(){}.getType());
                // A response with no appId means no payment is needed, so the state is simply
                // refetched. Otherwise the trade number is saved for onResume and the payment flow
                // is started with these details.
                if (((WXPayBean) resp.getData()).getAppId() == null || ((WXPayBean) resp.getData()).getAppId().length() <= 0) {
                    // 调用获取聊天数据的接口
                    getChatMessage();
                } else {
                    partnerTradeNo = ((WXPayBean) resp.getData()).getPartnerTradeNo();
                    payPresenter.wxPay((WXPayBean) resp.getData(), ChatActivity.this);
                }
            }

            @Override
            public void onError(String errorDetail) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorDetail);
            }
        });
    }

    /*************************************************
     ****************    语音权限start   ****************
     *************************************************/
    private void showAudioPermision() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showAudioPermissionDialog();
        }
    }

    private void showAudioPermissionDialog() {
        IrcBaseDialogOneButtonNew audioDialog = new IrcBaseDialogOneButtonNew(this);
        audioDialog.setTitle("权限申请");
        audioDialog.setContent("发送语音消息，需要您的语音权限...");
        audioDialog.setButtonListener("去开启", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Tapping the button makes the system permission request, tagged with
                // REQUEST_CODE_AUDIO_PERMISION.
                EasyPermissions.requestPermissions(ChatActivity.this, "聊天需要您的语音权限", REQUEST_CODE_AUDIO_PERMISION, Manifest.permission.RECORD_AUDIO);
            }
        });
        audioDialog.show();
    }
    /*************************************************
     ****************    语音权限end   ******************
     *************************************************/

    /*************************************************
     ****************    消息监听  start   ******************
     *************************************************/
    private void initModel() {
        MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // The observer is tied to this activity's lifecycle, so command events posted by
        // ChatPresenter reach it only while the screen is active.
        messageViewModel.getMessageChange().with("message_cmd_receive", EaseEvent.class)
                .observe(this, event -> updateState(event));
    }

    /**
     * The event contents are ignored; any command message triggers a full refetch of the consult
     * state.
     */
    private void updateState(EaseEvent event){
        // 重新拉取一次
        getChatMessage();
    }
    /*************************************************
     ****************    消息监听  end   ******************
     *************************************************/
}
