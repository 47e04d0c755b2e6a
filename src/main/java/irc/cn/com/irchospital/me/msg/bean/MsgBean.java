/*
 * Carries one message's title, detail, timestamp, ossStartTime and the reportUrl and systemUrl
 * strings; with no setters, code using it can only read these values.
 */
package irc.cn.com.irchospital.me.msg.bean;

public class MsgBean {

    private long timestamp;
    private String detail;
    private long ossStartTime;
    private String title;
    private String reportUrl;
    private String systemUrl;

    public long getTimestamp() {
        return timestamp;
    }

    public String getDetail() {
        return detail;
    }

    public long getOssStartTime() {
        return ossStartTime;
    }

    public String getTitle() {
        return title;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getSystemUrl() {
        return systemUrl;
    }
}
