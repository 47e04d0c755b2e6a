/*
 * Realm-persisted record of one measurement session, keyed by its start time, holding file
 * locations, timing, a heart-rate summary, and upload and report status flags.
 */
package irc.cn.com.irchospital.record.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecordBean extends RealmObject {
    /**
     * Stored without ".zip"; RecordPresenter appends the extension when uploading and deleting.
     */
    private String filePath;
    /**
     * As primary key, startTime cannot repeat across records; the presenter also uses it to name
     * the OSS object and to mark the record in the database.
     */
    @PrimaryKey
    private long startTime;
    private long endTime;
    private boolean isUpload;
    private boolean isReport;
    private boolean isMeasure;
    private String uid;
    /**
     * Preformatted text that the adapter shows as is; null is shown as no data.
     */
    private String dataSize;
    private long totalBeat;
    private String ossFileName;
    /**
     * Average heart rate in bpm, shown by the adapter and sent to the server as avghr.
     */
    private int avgHr;
    private String localReportPath;
    private String reportUrl;

    /**
     * New instances start as uploaded with no report, so code creating an unsent record must call
     * setUpload(false) for the adapter to offer the upload button.
     */
    public RecordBean() {
        this.isUpload = true;
        this.isReport = false;
    }

    public String getLocalReportPath() {
        return localReportPath;
    }

    public void setLocalReportPath(String localReportPath) {
        this.localReportPath = localReportPath;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public String getDataSize() {
        return dataSize;
    }

    public void setDataSize(String dataSize) {
        this.dataSize = dataSize;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotalBeat() {
        return totalBeat;
    }

    public void setTotalBeat(long totalBeat) {
        this.totalBeat = totalBeat;
    }

    public String getOssFileName() {
        return ossFileName;
    }

    public void setOssFileName(String ossFileName) {
        this.ossFileName = ossFileName;
    }
}
