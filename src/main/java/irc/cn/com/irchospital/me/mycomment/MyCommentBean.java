/*
 * Read-only record of one comment: myComment text, nickName and avatar, plus contentTitle,
 * contentId, contentType and a long timestamp.
 */
package irc.cn.com.irchospital.me.mycomment;

public class MyCommentBean {

    private String avatar;
    private String contentTitle;
    private String myComment;
    private String nickName;
    private String contentId;
    /**
     * An int code here, while CommunityMsgBean keeps its contentType as a String.
     */
    private int contentType;
    private long timestamp;

    public String getAvatar() {
        return avatar;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getMyComment() {
        return myComment;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
