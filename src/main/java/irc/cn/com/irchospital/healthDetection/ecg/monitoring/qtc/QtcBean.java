/*
 * Stores one QTc measurement session as a Realm record: its start and end times, an upload flag,
 * uid, timestamp, raw data file path, sport id, and five QTc readings taken at rest before
 * exercise and at set points after it stops. Fields are reached only through their getters and
 * setters, and toString builds a multi-line summary of the readings.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class QtcBean extends RealmObject {

    /**
     * Realm uses startTime as the primary key, so two stored sessions cannot share a start time;
     * as an int it holds values only up to 2,147,483,647.
     */
    @PrimaryKey
    private int startTime;//开始时间
    private int endTime; //结束时间

    /**
     * A new instance starts with false here until setUpload(true) is called.
     */
    private boolean upload;//是否上传服务器
    private String uid;
    private String timestamp;
    private String filePath;//原始数据路径
    private int sportId;//运动Id

    //两分钟静息状态时QTc值
    private int beforeMotion2mQtc;
    //运动停止后静息45秒时QTc值
    private int afterMotion45sQtc;
    //运动停止后第三分钟静息时QTc值
    private int afterMotion3mQtc;
    //运动停止后第五分钟静息时QTc值
    private int afterMotion5mQtc;
    //运动停止后第八分钟静息时QTc值
    private int afterMotion8mQtc;

    /**
     * Realm needs a public no-argument constructor to build instances when reading results; int
     * fields then start at 0, the boolean at false and the strings at null, so a QTc reading of 0
     * is also what an unset reading holds.
     */
    public QtcBean() {
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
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

    public int getBeforeMotion2mQtc() {
        return beforeMotion2mQtc;
    }

    public void setBeforeMotion2mQtc(int beforeMotion2mQtc) {
        this.beforeMotion2mQtc = beforeMotion2mQtc;
    }

    public int getAfterMotion45sQtc() {
        return afterMotion45sQtc;
    }

    public void setAfterMotion45sQtc(int afterMotion45sQtc) {
        this.afterMotion45sQtc = afterMotion45sQtc;
    }

    public int getAfterMotion3mQtc() {
        return afterMotion3mQtc;
    }

    public void setAfterMotion3mQtc(int afterMotion3mQtc) {
        this.afterMotion3mQtc = afterMotion3mQtc;
    }

    public int getAfterMotion5mQtc() {
        return afterMotion5mQtc;
    }

    public void setAfterMotion5mQtc(int afterMotion5mQtc) {
        this.afterMotion5mQtc = afterMotion5mQtc;
    }

    public int getAfterMotion8mQtc() {
        return afterMotion8mQtc;
    }

    public void setAfterMotion8mQtc(int afterMotion8mQtc) {
        this.afterMotion8mQtc = afterMotion8mQtc;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, separated by CR LF; a null uid or filePath prints as
        // the text null through string concatenation, and the before-exercise reading is labelled
        // beforeMotionQtc rather than by its field name.
        return "uid=" + uid +
                "\r\nfilePath=" + filePath +
                "\r\nstartTime=" + startTime +
                "\r\nbeforeMotionQtc=" + beforeMotion2mQtc +
                "\r\nafterMotion45sQtc=" + afterMotion45sQtc +
                "\r\nafterMotion3mQtc=" + afterMotion3mQtc +
                "\r\nafterMotion5mQtc=" + afterMotion5mQtc +
                "\r\nafterMotion8mQtc=" + afterMotion8mQtc;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
