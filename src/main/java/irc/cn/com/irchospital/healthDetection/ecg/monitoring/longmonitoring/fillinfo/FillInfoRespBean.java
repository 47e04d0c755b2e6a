/*
 * Holds the data part of the start-monitoring response: the recordId and ecgTime that
 * FillInfoActivity copies into the application's long-monitoring bean.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.fillinfo;

public class FillInfoRespBean {
    private String ecgTime;
    private int recordId;

    public String getEcgTime() {
        return ecgTime;
    }

    public void setEcgTime(String ecgTime) {
        this.ecgTime = ecgTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
