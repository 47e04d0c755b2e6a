/*
 * Holds one system message: title and syatemTitle, message text, messageUrl, messageId, a
 * createTime string, a long timestamp and an isRead int; only isRead has a setter.
 */
package irc.cn.com.irchospital.me.msg.system;

public class SystemMsgBean {

    private String createTime;
    private int isRead;
    private String message;
    private String messageUrl;
    /**
     * A separate field from title; both have getters, and nothing here relates one to the other.
     */
    private String syatemTitle;
    private String title;
    private String messageId;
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

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getSyatemTitle() {
        return syatemTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
