/*
 * Holds one comment with its whole thread: the comment's text, time and author, the content it
 * belongs to (id, title and int contentType), the list of replies and a separate single
 * messageReply. No field has a setter.
 */
package irc.cn.com.irchospital.community.detail.reply;

import java.util.List;

public class CommentDetailBean {

    private int contentType;
    private List<ReplyBean> reply;
    private ReplyBean messageReply;
    private String commentId;
    private String commentMessage;
    private String commentTime;
    private String name;
    private String avatar;
    private String contentId;
    private String contentTitle;

    public int getContentType() {
        return contentType;
    }

    /**
     * The field has no initializer, so it stays null unless something fills it. Callers should
     * check it before iterating.
     */
    public List<ReplyBean> getReply() {
        return reply;
    }

    /**
     * Kept apart from the reply list. Nothing here says whether it also appears in that list.
     */
    public ReplyBean getMessageReply() {
        return messageReply;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }
}
