/*
 * Holds string keys for local storage flags, which callers use to look up show or hide switches.
 */
package irc.cn.com.irchospital.common.constant;

/**
 * Description: 本地存储常量Constant
 */
public class SpConstant {

    public static final String GOLD_HIDE_SHOW = "gold_hide_show"; // 金币功能隐藏，显示状态
    public static final String ANALYSIS_SERVICE_HIDE_SHOW = "analysis_service_hide_show"; // 专业分析服务，显示/隐藏开关


}
