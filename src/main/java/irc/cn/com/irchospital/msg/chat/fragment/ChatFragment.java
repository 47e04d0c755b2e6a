/*
 * Patient-side chat screen built on EaseUI's chat fragment. It keeps the input bar hidden until
 * updateUI gets a server chat state that allows messages. It replaces the extend menu with
 * picture, camera and report actions, and it adds the user's avatar and name from Realm to each
 * outgoing message. A tap on a bubble opens a screen chosen by the msgType attribute, and results
 * from the report and questionnaire screens go back out as custom text messages. When the library
 * reports a sent message, onChatSuccess copies it to the app server as JSON, then tells the host
 * activity, which must implement SendMsgSuccessListener.
 */
package irc.cn.com.irchospital.msg.chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatInputMenu;
import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.img.GlideEngine;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;
import irc.cn.com.irchospital.msg.chat.msgDetail.QuestionnaireDetailActivity;
import irc.cn.com.irchospital.msg.chat.report.ReportListActivity;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.util.List;

public class ChatFragment extends EaseChatFragment {
    /**
     * CHAT_PIC, CHAT_CAMERA and CHAT_REPORT are menu item ids, and CHAT_REPORT and
     * REQUEST_CODE_QUESTIONNAIRE are also activity request codes, so all four must stay distinct.
     */
    private static final int CHAT_PIC = 100001;
    private static final int CHAT_CAMERA = 100002;
    private static final int CHAT_REPORT = 10003;
    private static final int REQUEST_CODE_QUESTIONNAIRE = 10004;
    /**
     * Server chat record set by updateUI; while it is null, onChatSuccess skips the server copy
     * because no chat id is known.
     */
    private ServerChatMsgRepsBean chatMsgRepsBean;
    /**
     * Host activity captured in onAttach and cleared in onDetach, so a late server reply finds
     * null and calls nothing.
     */
    private SendMsgSuccessListener sendMsgSuccessListener;

    @Override
    public void initData() {
        super.initData();
        initChatInputMenu();

        resetChatExtendMenu();
    }

    private void initChatInputMenu() {
        EaseChatInputMenu chatInputMenu = chatLayout.getChatInputMenu();
        IChatPrimaryMenu primaryMenu = chatInputMenu.getPrimaryMenu();
        if (primaryMenu != null) {
            primaryMenu.setMenuShowType(EaseInputMenuStyle.DISABLE_EMOJICON);
        }

        // Stays hidden until updateUI sees status 1, so nothing can be typed before the server
        // opens the chat.
        chatInputMenu.setVisibility(View.GONE);
    }

    private void resetChatExtendMenu() {
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        // Clearing first drops the library's default items so only the three below appear; the ids
        // given here come back as itemId in onChatExtendMenuItemClick.
        chatExtendMenu.clear();
        //注册新的按钮
        chatExtendMenu.registerMenuItem("图片回复", R.mipmap.chat_picture, CHAT_PIC);
        chatExtendMenu.registerMenuItem("拍照回复", R.mipmap.chat_camera, CHAT_CAMERA);
        chatExtendMenu.registerMenuItem("发送报告", R.mipmap.chat_report, CHAT_REPORT);
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        super.onChatExtendMenuItemClick(view, itemId);
        if (itemId == CHAT_PIC) {
            showAlbum();
        } else if (itemId == CHAT_CAMERA) {
            showCamera();
        } else if (itemId == CHAT_REPORT) {
            // The report list hands back the chosen report's url in the "url" extra, which
            // onActivityResult sends with sendReportMsg.
            startActivityForResult(new Intent(mContext, ReportListActivity.class), CHAT_REPORT);
        }
    }

    /**
     * 选择相册图片
     */
    private void showAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only one image can be picked, and the compressed copy's path is the one
                        // that gets sent.
                        String path = result.get(0).getCompressPath();
                        sendImg(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 拍照
     */
    private void showCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        String path = result.get(0).getCompressPath();
                        sendImg(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void sendImg(String path) {
        // false sends the compressed file as given rather than asking the SDK to send a full-size
        // original.
        EMMessage message = EMMessage.createImageSendMessage(path, false, conversationId);
        chatLayout.sendMessage(message);
    }

    private void sendReportMsg(String url) {
        // The url serves as both the text body and the reportUrl attribute; the report branch of
        // onBubbleClick reads the body.
        EMMessage message = EMMessage.createTxtSendMessage(url, conversationId);
        message.setAttribute("msgType", "report");//消息类型
        message.setAttribute("msgName", "报告消息");//消息标题
        message.setAttribute("reportUrl", url);//报告地址
        chatLayout.sendMessage(message);
    }

    private void sendQuestionnaireFilledMsg(String content, String msgType, String url) {
        // msgType comes from the questionnaire screen's result, so that screen decides which card
        // kind the receiver sees; content serves as both body and msgDetail.
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        message.setAttribute("msgType", msgType);//消息类型
        message.setAttribute("msgName", "报告消息");//消息标题
        message.setAttribute("msgDetail", content);//消息文本内容
        message.setAttribute("reportUrl", url);//链接地址
        chatLayout.sendMessage(message);
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        //区分消息点击查看详情
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            Intent intent = new Intent(mContext, ShowBigImageActivity.class);
            intent.putExtra("url", body.getRemoteUrl());
            startActivity(intent);
            return true;
        } else if (message.getType() == EMMessage.Type.TXT) {
            String msgType = message.getStringAttribute("msgType", "");
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            // For followUp, patientEduData, visitTime and TZNotice the text body itself is the
            // page url, opened in the web view with a fixed title.
            if ("followUp".equals(msgType)) {
                //随访计划
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("url", body.getMessage());
                intent.putExtra("title", "康宁心护");
                startActivity(intent);
            } else if ("questionnaire".equals(msgType)) {
                //问题表
                Intent intent = new Intent(mContext, QuestionnaireDetailActivity.class);
                intent.putExtra("url", message.getStringAttribute("questionnaireUrl", ""));
                // Opened for a result so a filled-in form comes back to onActivityResult and is
                // sent as a new message.
                startActivityForResult(intent, REQUEST_CODE_QUESTIONNAIRE);
            } else if ("patientEduData".equals(msgType)) {
                //患教资料
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("url", body.getMessage());
                intent.putExtra("title", "康宁心护");
                startActivity(intent);
            } else if ("visitTime".equals(msgType)) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("url", body.getMessage());
                intent.putExtra("title", "康宁心护");
                startActivity(intent);
            } else if ("TZNotice".equals(msgType)) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("url", body.getMessage());
                intent.putExtra("title", "康宁心护");
                startActivity(intent);
            } else if ("report".equals(msgType)) {
                //发送一个医生查看发送报告
                Intent intent = new Intent();
                intent.setClass(mContext, DoctorReportActivity.class);
                // Reads the url from the body, which is where sendReportMsg puts it.
                intent.putExtra("reportUrl", body.getMessage());
                startActivity(intent);
            } else if ("questionnairereceipt".equals(msgType)) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                // This kind takes its link from the "url" attribute, not from the body.
                intent.putExtra("url", message.getStringAttribute("url", ""));
                startActivity(intent);
            }
            // Every text bubble is consumed here, so plain text and unknown msgTypes open nothing
            // and skip the base handling.
            return true;
        }
        return super.onBubbleClick(message);
    }

    @Override
    public void onUserAvatarClick(String username) {
        super.onUserAvatarClick(username);
        if (username.contains("d_")) {
            //跳转到医生详情，
            String doctorId = username.substring(2);
            Intent intent = new Intent(mContext, DoctorDetailActivity.class);
            intent.putExtra("doctorId", doctorId);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled screen, sends nothing.
        if (requestCode == CHAT_REPORT) {
            if (resultCode == Activity.RESULT_OK) {
                String url = data.getStringExtra("url");
                sendReportMsg(url);
            }
        } else if (requestCode == REQUEST_CODE_QUESTIONNAIRE) {
            if (resultCode == Activity.RESULT_OK) {
                String msgType = data.getStringExtra("msgType");
                String msgContent = data.getStringExtra("msgContent");
                String url = data.getStringExtra("url");
                sendQuestionnaireFilledMsg(msgContent, msgType, url);
            }
        }
    }

    /**
     * 消息发送成功后同步到服务器
     */
    @Override
    public void onChatSuccess(EMMessage message) {
        super.onChatSuccess(message);
        if (chatMsgRepsBean == null) return;

        ServerChatMsgBean msgBean = new ServerChatMsgBean();
        // Milliseconds become whole seconds as a string: 1234567 becomes "1234".
        msgBean.setCreateTime(message.getMsgTime() / 1000 + "");
        // Each id drops the first two characters of the chat username; the sender's id fills both
        // fromId and patientId, and the recipient's fills doctorId.
        msgBean.setFromId(message.getFrom().substring(2));
        msgBean.setDoctorId(message.getTo().substring(2));
        msgBean.setFromType("visit");
        msgBean.setPatientId(message.getFrom().substring(2));
        msgBean.setChatId(chatMsgRepsBean.getChatId());
        if (message.getType() == EMMessage.Type.TXT) {
            EMTextMessageBody body = (EMTextMessageBody) message.getBody();
            String msgName = message.getStringAttribute("msgName", "");
            String msgType = message.getStringAttribute("msgType", "");
            // Report messages are stored by their msgName title, not by the url body; all other
            // text, including the other custom kinds, goes as plain txt with its body.
            if (msgType.equals("report")) {
                msgBean.setMessageType("report");
                msgBean.setMessage(msgName);
            } else {
                msgBean.setMessageType("txt");
                msgBean.setMessage(body.getMessage());
            }
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            msgBean.setMessageType("image");
            msgBean.setMessage(body.getRemoteUrl());
        } else if (message.getType() == EMMessage.Type.VOICE) {
            msgBean.setMessageType("audio");
            EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
            msgBean.setMessage(body.getRemoteUrl());
        }
        String json = new Gson().toJson(msgBean);
        sendMsgToServer(json);
    }

    private void sendMsgToServer(String msgJson) {
        // The error callback does nothing, so a failed copy is not retried and the host is not
        // told; the host hears only of successes.
        NetworkUtils.getInstance().post(APIHelper.URL_SEND_MSG_TO_SERVER, msgJson, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (sendMsgSuccessListener != null)
                    sendMsgSuccessListener.onMsgSuccess();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Status 0 and 2 hide the input bar, and 2 also closes the keyboard; 1 shows it, and any other
     * value leaves it as it was. bean must not be null, since its status is read at once.
     */
    public void updateUI(ServerChatMsgRepsBean bean) {
        chatMsgRepsBean = bean;
        if (chatMsgRepsBean.getStatus() == 0) {
            //请求聊天
            chatLayout.getChatInputMenu().setVisibility(View.GONE);
        }
        if (chatMsgRepsBean.getStatus() == 1) {
            //可以发消息
            chatLayout.getChatInputMenu().setVisibility(View.VISIBLE);
        }
        if (chatMsgRepsBean.getStatus() == 2) {
            hideKeyboard();
            chatLayout.getChatInputMenu().setVisibility(View.GONE);
        }
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        super.addMsgAttrsBeforeSend(message);
        //扩展消息属性，增加头像和昵称
        String uid = SPUtil.getString(mContext, "uid", "");
        Realm realm = Realm.getDefaultInstance();
        UserBean userBean = realm.where(UserBean.class).equalTo("uid", uid).findFirst();
        if (userBean != null) {
            if (userBean.getAvatar() != null) {
                message.setAttribute("avatar", userBean.getAvatar());
            }
            if (userBean.getRealName() != null) {
                message.setAttribute("nickName", userBean.getRealName());
            }
        }
        // Each getDefaultInstance call needs a matching close, done here once the values are
        // copied onto the message.
        realm.close();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SendMsgSuccessListener makes attaching fail at once with
        // a RuntimeException.
        if (context instanceof SendMsgSuccessListener) {
            sendMsgSuccessListener = (SendMsgSuccessListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        sendMsgSuccessListener = null;
        super.onDetach();
    }

    public interface SendMsgSuccessListener {
        void onMsgSuccess();
    }
}
