/*
 * Adds nothing of its own; all behaviour comes from BaseWebViewActivity.
 */
package irc.cn.com.irchospital.doctor;

import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;

public class DoctorActivity extends BaseWebViewActivity {
}
