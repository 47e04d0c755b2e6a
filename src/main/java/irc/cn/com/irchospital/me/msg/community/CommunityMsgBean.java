/*
 * Read-only record of one community message: contentId and commentId, nickName, avatar, the
 * replyMessage and myMessage texts, an annotation, msgType, contentType, an isPlacard int, a
 * msgTime string and a long timestamp.
 */
package irc.cn.com.irchospital.me.msg.community;

public class CommunityMsgBean {

    private int contentId;
    private String contentType;
    private String avatar;
    private String replyMessage;
    private String myMessage;
    private String annotation;
    private int commentId;
    private int isPlacard;
    /**
     * Time is held twice, as this String and as the long timestamp below, and nothing in this
     * class keeps the two consistent.
     */
    private String msgTime;
    private String msgType;
    private String nickName;
    private long timestamp;

    public int getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getMyMessage() {
        return myMessage;
    }

    public String getAnnotation() {
        return annotation;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getIsPlacard() {
        return isPlacard;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
