/*
 * Holds one message: title, message, url, a createTime string, messageId, orderId, refundId, a
 * long timestamp and an isRead int, each read through a getter.
 */
package irc.cn.com.irchospital.me.msg.other;

public class OtherMsgBean {

    private String createTime;
    private int isRead;
    private String message;
    private String title;
    private String url;
    private String messageId;
    private String orderId;
    private String refundId;
    private long timestamp;

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRefundId() {
        return refundId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * isRead is the only field with a setter, so it is the one value callers can change on an
     * existing object.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
