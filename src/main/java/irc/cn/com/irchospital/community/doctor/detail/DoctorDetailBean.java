/*
 * Holds one doctor's profile, parsed by Gson from the data part of the doctor-info response and
 * read by DoctorDetailActivity.updateUI. Fields map by name to the JSON keys, except visitTimes,
 * which reads the key conf. A primitive count keeps its default of 0 when its key is absent, and
 * the activity ignores taps on a media entry whose count is 0.
 */
package irc.cn.com.irchospital.community.doctor.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorDetailBean {

    /**
     * articleNum, audioNum and videoNum are shown as plain numbers and gate their list buttons: 0
     * means the tap opens nothing.
     */
    private int articleNum;
    private int audioNum;
    private String avatar;
    private String department;
    private String doctorId;
    private String doctorName;
    private String goodAt;
    private String hospital;
    private String hospitalGrade;
    private int ifFriend;
    private int qaNum;
    /**
     * Shown as a bare integer, with no scaling or formatting.
     */
    private int scoring;
    private int thumbUpNum;
    private int videoNum;
    private int totalNum;
    private String workTime;
    /**
     * Each entry becomes one line of the hospital text, joined with newlines.
     */
    private List<String> workPlaceName;
    /**
     * Read from the JSON key conf. Entry i fills column i+1 of the visit-time grid, labelled 周日
     * for i=0; its am, pm and night values become cell types.
     */
    @SerializedName("conf")
    private List<TimeBean> visitTimes;

    public List<String> getWorkPlaceName() {
        return workPlaceName;
    }

    public void setWorkPlaceName(List<String> workPlaceName) {
        this.workPlaceName = workPlaceName;
    }

    public List<TimeBean> getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(List<TimeBean> visitTimes) {
        this.visitTimes = visitTimes;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public int getIfFriend() {
        return ifFriend;
    }

    public void setIfFriend(int ifFriend) {
        this.ifFriend = ifFriend;
    }

    public int getQaNum() {
        return qaNum;
    }

    public void setQaNum(int qaNum) {
        this.qaNum = qaNum;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getScoring() {
        return scoring;
    }

    public void setScoring(int scoring) {
        this.scoring = scoring;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
