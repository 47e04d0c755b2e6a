package irc.cn.com.irchospital.assistant;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * The reports web page the assistant tab opens (url and title extras); MyReportActivity_ViewBinding
 * binds its web view and progress bar.
 */
public class MyReportActivity extends BaseWebViewActivity {
}
