/*
 * Holds one reply in a comment thread. It records who replied, when, with what text and avatar,
 * and the passive side: the name, content and type of what was replied to. Every field is a
 * read-only String.
 */
package irc.cn.com.irchospital.community.detail.reply;

public class ReplyBean {

    private String replyMessage;
    private String passiveReplyName;
    private String replyName;
    private String passiveReplyContent;
    /**
     * Typed as a String, not an int, so any comparison must be made as text, for example with
     * equals.
     */
    private String passiveReplyType;
    private String replyAvatar;
    private String replyTime;
    private String replyId;
    private String userId;
    private String userType;

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getPassiveReplyName() {
        return passiveReplyName;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getPassiveReplyContent() {
        return passiveReplyContent;
    }

    public String getPassiveReplyType() {
        return passiveReplyType;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public String getReplyTime() {
        return replyTime;
    }

    /**
     * The id is a String. Two replies match only when the strings are equal.
     */
    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
