/*
 * Holds one long ECG monitoring record: start and end time strings, record id, duration, analysis,
 * shop and usage values. Every field has a getter except isUpload, and every field has a setter
 * except ecgAnalyze and ecgShopId, which change only through field-level deserialization.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring;

public class LongMonitoringBean {

    private String ecgTime;
    private int recordId;
    private String endTime;
    private int continuousTime;
    private int ecgAnalyze;
    private int ecgShopId;
    private int isUsage;
    /**
     * Write-only in this class: set through setIsUpload and read by no getter.
     */
    private int isUpload;

    public String getEcgTime() {
        return ecgTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getContinuousTime() {
        return continuousTime;
    }

    public int getEcgAnalyze() {
        return ecgAnalyze;
    }

    public int getEcgShopId() {
        return ecgShopId;
    }

    public int getIsUsage() {
        return isUsage;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsUsage(int isUsage) {
        this.isUsage = isUsage;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setContinuousTime(int continuousTime) {
        this.continuousTime = continuousTime;
    }

    public void setEcgTime(String ecgTime) {
        this.ecgTime = ecgTime;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
