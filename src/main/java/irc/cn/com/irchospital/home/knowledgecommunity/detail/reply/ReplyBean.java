/*
 * One reply under a community question: the replier's name, avatar, hospital, title and user type,
 * the reply text and time, the name replied to, and the like state.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail.reply;

public class ReplyBean {

    private String passiveReplyName;
    private String replyMessage;
    private String hospital;
    private int isThumbUp;
    private String replyAvatar;
    private String replyName;
    private String replyTime;
    private int thumbUpNum;
    private String title;
    private String userType;
    private int replyId;

    public String getPassiveReplyName() {
        return passiveReplyName;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getHospital() {
        return hospital;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyTime() {
        return replyTime;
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

    public int getReplyId() {
        return replyId;
    }

    /**
     * isThumbUp and thumbUpNum are the only settable fields, so callers can change a row's like
     * state and count in place; set both together so they stay consistent.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }
}
