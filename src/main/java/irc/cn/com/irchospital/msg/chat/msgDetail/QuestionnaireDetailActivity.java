package irc.cn.com.irchospital.msg.chat.msgDetail;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * Questionnaire page sent in a chat, opened with the url extra.
 */
public class QuestionnaireDetailActivity extends BaseWebViewActivity {
}
