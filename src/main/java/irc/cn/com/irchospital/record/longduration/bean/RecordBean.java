/*
 * Holds one recorded session as a Realm object keyed by its start timestamp, with file locations,
 * heart-rate summary, QTc and risk figures, upload and report flags, and an algorithm version.
 */
package irc.cn.com.irchospital.record.longduration.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecordBean extends RealmObject {
    private String uid;//用户id
    private String filePath;//文件地址
    /**
     * Start time is the primary key, so no two stored records can share a start time.
     */
    @PrimaryKey
    private long startTime;//开始时间时间戳
    private long endTime;//结束时间时间戳
    private long totalBeat;//总心跳数，
    private String ossFileName;//上传到阿里云的文件名
    private int avgHr;//平均心率
    /**
     * Kept as a string and sent to the server unchanged under "dataSize".
     */
    private String dataSize;//库表中的数据量
    /**
     * Decides whether the list shows the upload button and which upload icon it uses.
     */
    private boolean isUpload;//是否上传
    /**
     * Picks the report label color in the list: blue when true, dark gray when false.
     */
    private boolean isReport;//是否可以查看报告
    private boolean isMeasure;//是否是自测数据
    private String reportUrl;//报告的地址
    private String localReportPath;//报告本地缓存的地址
    /**
     * At upload this is sent to the server and, with the start time, used to compute the risk
     * warning.
     */
    private int qtcValue;//qtc值
    private boolean qtcUpload;//是否可以查看qtc值
    private int riskWarning;//风险提示
    /**
     * The presenter sends the current HeartAlgorithm version at upload and never reads this field.
     */
    private int algorithmVersionCode;//记录版本号

    /**
     * A new record starts marked as uploaded and without a report; a record that still needs
     * uploading has to be set to false, or the list hides its upload button.
     */
    public RecordBean() {
        isUpload = true;
        isReport = false;
    }

    public int getAlgorithmVersionCode() {
        return algorithmVersionCode;
    }

    public void setAlgorithmVersionCode(int algorithmVersionCode) {
        this.algorithmVersionCode = algorithmVersionCode;
    }

    public int getRiskWarning() {
        return riskWarning;
    }

    public void setRiskWarning(int riskWarning) {
        this.riskWarning = riskWarning;
    }

    public boolean isQtcUpload() {
        return qtcUpload;
    }

    public void setQtcUpload(boolean qtcUpload) {
        this.qtcUpload = qtcUpload;
    }

    public int getQtcValue() {
        return qtcValue;
    }

    public void setQtcValue(int qtcValue) {
        this.qtcValue = qtcValue;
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

    /**
     * Setting false shows the upload button again on the next bind of this row.
     */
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
