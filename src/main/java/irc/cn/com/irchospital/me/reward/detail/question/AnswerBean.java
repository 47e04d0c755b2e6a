/*
 * One answer record: doctorId, doctorName, avatar, hospital, hospitalGrade and department, the
 * answerId and answerTime, the consuiting and suggest texts, and an int status.
 */
package irc.cn.com.irchospital.me.reward.detail.question;

public class AnswerBean {

    private String answerTime;
    private String avatar;
    private String answerId;
    private String doctorId;
    private String consuiting;
    private String department;
    private String doctorName;
    private String hospital;
    private String hospitalGrade;
    private int status;
    private String suggest;

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConsuiting() {
        return consuiting;
    }

    public String getDepartment() {
        return department;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public int getStatus() {
        return status;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * status is the only field with a setter, so it can be updated on an answer already held, for
     * example one inside RewardQADetailBean's answer list.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
