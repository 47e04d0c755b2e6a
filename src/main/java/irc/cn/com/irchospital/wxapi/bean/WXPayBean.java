/*
 * Getter-only set of strings for one pay order. Seven of them share names, apart from timestamp's
 * capitalization, with WechatPayReq.Builder's setters. partnerTradeNo has no counterpart there.
 */
package irc.cn.com.irchospital.wxapi.bean;

public class WXPayBean {

    private String appId;
    private String partnerTradeNo;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public String getPartnerTradeNo() {
        return partnerTradeNo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
