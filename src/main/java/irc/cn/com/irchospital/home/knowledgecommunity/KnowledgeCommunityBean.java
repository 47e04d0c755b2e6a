/*
 * One post of the knowledge community list: question text and note, a message, author name,
 * avatar, hospital, title and user type, plus comment and thumbs-up counts and two ids.
 */
package irc.cn.com.irchospital.home.knowledgecommunity;

/**
 * With only getters, every field keeps its Java default (0 or null) unless filled by field
 * reflection.
 */
public class KnowledgeCommunityBean {

    private String message;
    private String avatar;
    private int commentNum;
    private String hospital;
    private int id;
    private String nickName;
    private String question;
    private String questionNote;
    private int thumbsNum;
    private String title;
    private String userType;
    private int commentId;

    public String getMessage() {
        return message;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getHospital() {
        return hospital;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionNote() {
        return questionNote;
    }

    public int getThumbsNum() {
        return thumbsNum;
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
}
