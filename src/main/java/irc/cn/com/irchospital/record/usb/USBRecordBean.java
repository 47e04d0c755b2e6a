/*
 * Read-only record of one recording: start and end times as strings, avgHr as an int and a
 * reportUrl string.
 */
package irc.cn.com.irchospital.record.usb;

public class USBRecordBean {

    private String startTime;
    private int avgHr;
    private String endTime;
    private String reportUrl;

    public String getStartTime() {
        return startTime;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
