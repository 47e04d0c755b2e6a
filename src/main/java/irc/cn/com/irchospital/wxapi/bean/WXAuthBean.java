/*
 * Getter-only pair of strings: access_token and openid.
 */
package irc.cn.com.irchospital.wxapi.bean;

public class WXAuthBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
