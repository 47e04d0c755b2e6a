/*
 * Declares one shared string constant, fUNC_GUIDE_HOME, for other code.
 */
package irc.cn.com.irchospital.common.guide.func;

public class GuideConstant {

    public static final String fUNC_GUIDE_HOME = "func_guide_home";
}
