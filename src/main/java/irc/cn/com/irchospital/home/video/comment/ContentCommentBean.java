/*
 * Holds one comment on a piece of content: its author, text and time, its like state, a reply
 * count, and one reply's name and text. All fields are read through getters. Only the like flag
 * and the like count can be changed through setters, so a like can be shown on the same object.
 */
package irc.cn.com.irchospital.home.video.comment;

public class ContentCommentBean {

    private int replyNum;
    private String replyName;
    private String avatar;
    private String createTime;
    private String hospital;
    private int isThumbUp;
    private String message;
    private String name;
    private int replyIsAuthor;
    private String replyMessage;
    private int thumbUpNum;
    private String title;
    private String userType;
    private int commentId;

    public int getReplyNum() {
        return replyNum;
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

    public String getHospital() {
        return hospital;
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

    public int getReplyIsAuthor() {
        return replyIsAuthor;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUserType() {
        return userType;
    }

    public int getCommentId() {
        return commentId;
    }

    /**
     * The flag and the count are set independently, so a caller that toggles a like has to call
     * both setters to keep them in step.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }
}
