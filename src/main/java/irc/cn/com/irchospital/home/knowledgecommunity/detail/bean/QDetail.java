/*
 * A question's detail: its text and note, tag, creation time string and browse count as an int.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail.bean;

public class QDetail {

    private int browse;
    private String createTime;
    private String question;
    private String questionNote;
    private String tag;

    public int getBrowse() {
        return browse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionNote() {
        return questionNote;
    }

    public String getTag() {
        return tag;
    }
}
