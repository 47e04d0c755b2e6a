/*
 * Draws one custom-card chat message as an icon, a title and a short summary. EaseUI calls
 * onInflateView, then onFindViewById, then onSetUpView, so the three view fields are set before
 * onSetUpView reads them. The msgType attribute picks the icon and a fixed summary, and msgName
 * gives the title.
 */
package irc.cn.com.irchospital.msg.chat.customMsg;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import irc.cn.com.irchospital.R;

/**
 * 自定义消息界面显示
 */
public class CommonCustomMsgChatRow extends EaseChatRow {
    private ImageView ivMsgIcon;
    private TextView tvMsgTitle;
    private TextView tvMsgContent;

    public CommonCustomMsgChatRow(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // Both layouts must define iv_msg_icon, tv_msg_title and tv_msg_content, or the lookups
        // below return null.
        inflater.inflate(isSender ? R.layout.ease_row_send_common_custom : R.layout.ease_row_recived_common_custom, this);
    }

    @Override
    protected void onFindViewById() {
        ivMsgIcon = (ImageView) findViewById(R.id.iv_msg_icon);
        tvMsgTitle = (TextView) findViewById(R.id.tv_msg_title);
        tvMsgContent = (TextView) findViewById(R.id.tv_msg_content);
    }

    @Override
    protected void onSetUpView() {
        String msgType = null;
        try {
            // This overload throws when the attribute is missing; msgType then stays null and no
            // branch below matches.
            msgType = message.getStringAttribute("msgType");
            System.out.println(msgType);
            System.out.println(message.getType());
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Fallbacks for an unknown or missing msgType: the launcher icon, the msgName title or a
        // placeholder, and placeholder content.
        int resId = R.mipmap.ic_launcher;
        String title = message.getStringAttribute("msgName", "消息标题");
        String content = "消息内容";

        if ("followUp".equals(msgType)) {
            resId = R.mipmap.patient_chat_template_plan;
            content = "根据你目前的身体状态，我帮你制定了个性化的随访计划，请认真对待哦…";
        } else if ("questionnaire".equals(msgType)) {
            resId = R.mipmap.patient_chat_template_inquiry;
            content = "为了更好的了解您的身体状态，我为您准备了该问诊表，请如实填写，以便我…";
        } else if ("patientEduData".equals(msgType)) {
            resId = R.mipmap.patient_chat_datum;
            // Only patient-education cards show text taken from the message, read from msgDetail;
            // every other kind shows a fixed sentence.
            content = message.getStringAttribute("msgDetail", "患教资料");
        } else if ("visitTime".equals(msgType)) {
            resId = R.mipmap.patient_chat_template_timetable;
            content = "您可以根据我的坐诊时间表，进行咨询或上门就诊服务。";
        } else if ("TZNotice".equals(msgType)) {
            resId = R.mipmap.chat_notice;
            content = "患者你好，由于临时工作安排，暂时无法出诊；请点击查看并悉知！";
        } else if ("report".equals(msgType)) {
            resId = R.mipmap.chat_report;
            content = "医生你好，这是我的心电监测报告，请点击查看";
        }


        ivMsgIcon.setImageResource(resId);
        tvMsgTitle.setText(title);
        tvMsgContent.setText(content);
    }
}
