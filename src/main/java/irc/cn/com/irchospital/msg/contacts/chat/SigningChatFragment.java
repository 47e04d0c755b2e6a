/*
 * Customizes the Hyphenate chat screen used for signing. It hides emoji input and replaces the
 * extend menu with picture, camera and report items, whose clicks open a PictureSelector picker or
 * ReportListActivity. Picked images go out as image messages. Results that come back through
 * onActivityResult become text messages carrying msgType, msgName and reportUrl attributes. Bubble
 * taps dispatch on msgType, so the values written by the send helpers decide which screen a tap
 * opens. When the base class calls addMsgAttrsBeforeSend, the current user's avatar and real name
 * are read from Realm and attached.
 */
package irc.cn.com.irchospital.msg.contacts.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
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
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;
import irc.cn.com.irchospital.msg.chat.msgDetail.QuestionnaireDetailActivity;
import irc.cn.com.irchospital.msg.chat.report.ReportListActivity;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import java.util.List;

/**
 * 用于签约的
 */

public class SigningChatFragment extends EaseChatFragment {

    /**
     * Extend-menu item ids; CHAT_REPORT is also the request code for ReportListActivity, so
     * onActivityResult can match the returned report URL.
     */
    private static final int CHAT_PIC = 100001;
    private static final int CHAT_CAMERA = 100002;
    private static final int CHAT_REPORT = 10003;

    /**
     * Request code for QuestionnaireDetailActivity; it differs from CHAT_REPORT (10004 vs 10003),
     * so the two results are told apart.
     */
    private static final int REQUEST_CODE_QUESTIONNAIRE = 10004;

    @Override
    public void initData() {
        // The base setup runs first; the clear() in resetChatExtendMenu then removes whatever
        // extend items exist at that point.
        super.initData();

        initChatInputMenu();
        resetChatExtendMenu();
    }


    /**
     * 设置输入框
     */
    private void initChatInputMenu() {
        // 输入框不显示表情
        EaseChatInputMenu chatInputMenu = chatLayout.getChatInputMenu();
        // If there is no primary menu, the emoji setting is skipped but the input menu is still
        // made visible.
        IChatPrimaryMenu primaryMenu = chatInputMenu.getPrimaryMenu();
        if(primaryMenu != null){
            primaryMenu.setMenuShowType(EaseInputMenuStyle.DISABLE_EMOJICON);
        }


        // 显示输入菜单
        chatInputMenu.setVisibility(View.VISIBLE);
    }


    /**
     * 添加输入的扩展菜单
     */
    private void resetChatExtendMenu() {
        // After clear(), only the three items registered below appear; their last argument comes
        // back as itemId in onChatExtendMenuItemClick.
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        // 清空扩展菜单
        chatExtendMenu.clear();
        // 添加图片、拍照、报告菜单项

        chatExtendMenu.registerMenuItem("图片回复",
                R.mipmap.chat_picture, CHAT_PIC);
        chatExtendMenu.registerMenuItem("拍照回复",
                R.mipmap.chat_camera, CHAT_CAMERA);
        chatExtendMenu.registerMenuItem("发送报告",
                R.mipmap.chat_report, CHAT_REPORT);
    }


    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // The base class sees every click first; this class then acts only on its own three ids.
        super.onChatExtendMenuItemClick(view, itemId);
        if (itemId == CHAT_PIC) {
            // 相册
            showAlbum();
        } else if (itemId == CHAT_CAMERA) {
            // 拍照
            showCamera();
        } else if (itemId == CHAT_REPORT) {
            // 发送报告
            Intent intent = new Intent(mContext, ReportListActivity.class);
            // Started for a result with CHAT_REPORT, so the chosen report's "url" extra returns to
            // onActivityResult and is sent by sendReportMsg.
            startActivityForResult(intent, CHAT_REPORT);
        }
    }

    /**
     * 相册选择图片
     */
    private void showAlbum() {
        // One compressed image at most; onResult sends the compressed path of the single pick, and
        // cancelling sends nothing.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        sendImg(result.get(0).getCompressPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * 使用相机拍照
     */
    private void showCamera() {
        // Same flow as showAlbum, but the one image comes from the camera instead of the gallery.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        sendImg(result.get(0).getCompressPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void sendImg(String compressPath) {
        // The false flag asks the SDK not to send the original-size image; conversationId names
        // the receiving conversation.
        EMMessage imgMsg = EMMessage.createImageSendMessage(compressPath, false, conversationId);
        chatLayout.sendMessage(imgMsg);
    }


    /**
     * The body text is the URL itself; when a "report" bubble is tapped, onBubbleClick reads the
     * URL back from the body, not from reportUrl.
     */
    private void sendReportMsg(String url) {
        EMMessage msg = EMMessage.createTxtSendMessage(url, conversationId);
        msg.setAttribute("msgType", "report");
        msg.setAttribute("msgName", "报告消息");
        msg.setAttribute("reportUrl", url);
        chatLayout.sendMessage(msg);
    }

    /**
     * msgType comes from the questionnaire screen's result, so it decides which onBubbleClick
     * branch this message later hits; msgDetail repeats the body text.
     */
    private void sendQuestionnaireFilledMsg(String msgContent, String msgType, String url) {
        EMMessage imgMsg = EMMessage.createTxtSendMessage(msgContent, conversationId); // 文字内容
        imgMsg.setAttribute("msgType", msgType);
        imgMsg.setAttribute("msgName", "报告消息");
        imgMsg.setAttribute("msgDetail", msgContent);
        imgMsg.setAttribute("reportUrl", url);
        chatLayout.sendMessage(imgMsg);
    }



    /**
     * Returns true for any image or text bubble, even a text bubble whose msgType matches no
     * branch, so only other message types reach the base handler.
     */
    @Override
    public boolean onBubbleClick(EMMessage message) {
        // Image bubbles open the full image URL in the full-screen viewer.
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
            Intent intent = new Intent(mContext, ShowBigImageActivity.class);
            intent.putExtra("url", imageBody.getRemoteUrl());
            startActivity(intent);
            return true;
        } else if (message.getType() == EMMessage.Type.TXT) {
            // A missing msgType becomes an empty string, which matches no branch, so the tap is
            // consumed with no screen opened.
            String msgType = message.getStringAttribute("msgType", "");
            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
            if ("followUp".equals(msgType)
                    || "patientEduData".equals(msgType)
                    || "visitTime".equals(msgType) || "TZNotice".equals(msgType)) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                // These four types keep a web page URL in the body text, shown in a web view
                // titled 瑞尔安心.
                intent.putExtra("url", textBody.getMessage());
                intent.putExtra("title", "瑞尔安心");
                startActivity(intent);
            } else if ("questionnaire".equals(msgType)) {
                Intent intent = new Intent(mContext, QuestionnaireDetailActivity.class);//问卷详情需要展示问卷
                intent.putExtra("url", message.getStringAttribute("questionnaireUrl", ""));
                // Started for a result, so a filled questionnaire comes back under
                // REQUEST_CODE_QUESTIONNAIRE and is sent as a new message.
                startActivityForResult(intent, REQUEST_CODE_QUESTIONNAIRE);
            } else if ("report".equals(msgType)) {
                Intent intent = new Intent();
                intent.setClass(mContext, DoctorReportActivity.class);
                // The body holds the report URL, as sendReportMsg writes it.
                intent.putExtra("reportUrl", textBody.getMessage());
                startActivity(intent);
            } else if ("questionnairereceipt".equals(msgType)) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);//问卷收据直接展示网页
                // Receipts keep their page address in the "url" attribute; no title extra is
                // passed.
                intent.putExtra("url", message.getStringAttribute("url", ""));
                startActivity(intent);
            }

            return true;
        }
        return super.onBubbleClick(message);
    }



    @Override
    public void onUserAvatarClick(String username) {
        super.onUserAvatarClick(username);
        // contains() matches "d_" anywhere in the name, but substring always drops the first two
        // characters, e.g. "d_42" gives doctorId "42"; other names get only the base handling.
        if (username.contains("d_")) {
            username = username.substring("d_".length());
            Intent intent = new Intent(mContext, DoctorDetailActivity.class);
            intent.putExtra("doctorId", username);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled report list or questionnaire sends nothing;
        // data is assumed non-null on success.
        if (requestCode == CHAT_REPORT && resultCode == Activity.RESULT_OK) {
            sendReportMsg(data.getStringExtra("url"));
        } else if (requestCode == REQUEST_CODE_QUESTIONNAIRE && resultCode == Activity.RESULT_OK) {
            String msgType = data.getStringExtra("msgType");
            // The msgContent, msgType and url extras go straight into the outgoing message.
            sendQuestionnaireFilledMsg(data.getStringExtra("msgContent"), msgType, data.getStringExtra("url"));
        }
    }


    @Override
    public void onChatSuccess(EMMessage message) {
        // Adds nothing to the base behaviour.
        super.onChatSuccess(message);

    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        super.addMsgAttrsBeforeSend(message);
        // The uid saved in SharedPreferences selects which stored user supplies the sender
        // details.
        String uid = SPUtil.getString(mContext, "uid", "");
        // 从本地数据库读取当前用户信息
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no row matches, and then the message is sent without avatar
        // or nickName.
        UserBean userBean = realm
                .where(UserBean.class)
                .equalTo("uid", uid)
                .findFirst();
        //添加用户名，用户头像
        if (userBean != null) {
            // Each field is checked on its own, so a user with only a name still gets nickName
            // set.
            if (userBean.getAvatar() != null) {
                message.setAttribute("avatar", userBean.getAvatar());
            }
            if (userBean.getRealName() != null) {
                message.setAttribute("nickName", userBean.getRealName());
            }
        }
        // Closing balances getDefaultInstance; the values are copied into attributes before this,
        // because objects from a closed Realm can no longer be read.
        realm.close();

    }
}
