/*
 * Holds one comment together with its list of replies: who wrote it, the text and time, which
 * content it belongs to, and its like state. Every field has a getter. Only the like flag and the
 * like count have setters, so those two are the only values the shown code can change on an
 * existing object.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail.reply;

import java.util.List;

public class ReplyRespBean {

    private int thumbUpNum;
    private int commentId;
    private int isThumbUp;
    private String avatar;
    private String commentMessage;
    private String commentTime;
    private String contentId;
    private String contentType;
    private String hospital;
    private String name;
    /**
     * Nested replies to this comment; getReply returns this same list object, so changes made
     * through it show in this bean.
     */
    private List<ReplyBean> reply;
    private String title;
    private String userType;

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getHospital() {
        return hospital;
    }

    public String getName() {
        return name;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public String getTitle() {
        return title;
    }

    public String getUserType() {
        return userType;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }
}
