/*
 * Read-only record of one service order: dataSize, createTime, startTime, endTime and status, all
 * strings, plus a long timestamp.
 */
package irc.cn.com.irchospital.me.order.service;

public class ServiceOrderBean {

    private String dataSize;
    private String createTime;
    private String endTime;
    private String startTime;
    /**
     * A String, so any status comparison has to be done on text.
     */
    private String status;
    private long timestamp;

    public String getDataSize() {
        return dataSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
