/*
 * Getter-only WeChat user data: openid, nickname and headimgurl, all strings.
 */
package irc.cn.com.irchospital.wxapi.bean;

public class WXUserBean {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
