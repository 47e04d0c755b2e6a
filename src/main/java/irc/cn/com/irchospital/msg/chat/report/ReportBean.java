/*
 * Holds one report entry as Gson fills it from the report list response, matching JSON keys to
 * these field names.
 */
package irc.cn.com.irchospital.msg.chat.report;

public class ReportBean {
    private long createTime;
    /**
     * This is a code string, not a label. ReportAdapter shows 男 only for "1" and 女 for everything
     * else.
     */
    private String gender;
    /**
     * ReportListActivity passes this URL both to the report viewer and back to its caller as the
     * result.
     */
    private String pdfUrl;
    private String realName;
    private String reportTime;
    private String timestamp;
    /**
     * There is no setter, so this value comes only from deserialization. The list row shows it as
     * the report number.
     */
    private String reportId;

    public String getReportId() {
        return reportId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
