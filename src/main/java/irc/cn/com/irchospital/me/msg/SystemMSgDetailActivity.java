package irc.cn.com.irchospital.me.msg;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * 系统消息详情
 */

public class SystemMSgDetailActivity extends BaseWebViewActivity {
}
