package irc.cn.com.irchospital.register;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

/**
 * Terms of service or privacy policy page, opened with the url and title extras.
 */
public class UserAgreementActivity extends BaseWebViewActivity {
}
