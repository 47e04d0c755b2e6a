/*
 * Keeps the app's custom JPush message permission name as a string constant.
 */
package irc.cn.com.irchospital;

/**
 *  权限声明
 */
public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "irc.cn.com.irchospital.permission.JPUSH_MESSAGE";
  }
}
