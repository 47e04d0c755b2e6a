/*
 * Holds one comment on a content item: its author, text and time, the like state and count, and a
 * preview of a reply given by replyName and replyMessage together with the reply count. The
 * setters cover only the like fields and the reply fields. After loading, these are the only
 * values that can change locally, for example after a like or a new reply.
 */
package irc.cn.com.irchospital.community.detail.comment;

public class CommentBean {

    private String commentId;
    private int replyNum;
    private int thumbUpNum;
    private int isThumbUp;
    private String message;
    private String name;
    private String replyMessage;
    private String replyName;
    private String avatar;
    private String createTime;
    private String userId;
    private String userType;

    public String getCommentId() {
        return commentId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Not linked to thumbUpNum. When a like is toggled here, set both so the flag and the count
     * stay consistent.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }

    /**
     * replyMessage, replyName and replyNum are set independently. Nothing checks that the preview
     * and the count agree.
     */
    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
