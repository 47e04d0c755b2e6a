/*
 * Holds one question-and-answer item with a tag, a title and a detail. Time is kept twice: as
 * createTime text and as a long timestamp number.
 */
package irc.cn.com.irchospital.community.qa;

public class QABean {

    private String tag;
    private String createTime;
    private String detail;
    private String title;
    private long timestamp;

    public String getTag() {
        return tag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
