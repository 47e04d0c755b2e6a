/*
 * Holds one entry of a doctor's visit times: an int type and a text content. Both have setters, so
 * a caller can build entries itself.
 */
package irc.cn.com.irchospital.community.doctor.detail;

public class DoctorVisitTimeBean {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
