/*
 * Holds one report message: userName, msgType, messageId, url, a createTime string, a long
 * timestamp and an isRead int.
 */
package irc.cn.com.irchospital.me.msg.report;

public class ReportMsgBean {

    private int isRead;
    private String userName;
    private String createTime;
    private String msgType;
    private String messageId;
    private long timestamp;
    private String url;

    public int getIsRead() {
        return isRead;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only isRead can be changed after construction; every other field has just a getter.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
