/*
 * Holds one doctor's profile: name, id and avatar, specialty text, grade, hospital and department,
 * price and fee fields, and several int flags and counts. Because the class is Serializable, every
 * field must stay serializable; each one is a String or an int. Only avatar, doctorName and id
 * have setters, so a caller can build a minimal doctor from those three and leave the rest empty.
 */
package irc.cn.com.irchospital.community.doctor;

import java.io.Serializable;

/**
 * A doctor of the doctor list. Serializable, so it can go into an intent extra.
 */
public class DoctorBean implements Serializable {

    private String doctorName;
    /**
     * An int here, unlike the String ids of the community beans, so compare it as a number.
     */
    private int id;
    private String avatar;
    private String goodAt;
    private String grade;
    /**
     * price and annualFee are plain ints. The shown code states no unit or scale for them.
     */
    private int price;
    private int annualFee;
    private String annualFeeMsg;
    private String department;
    private String hospital;
    private String hospitalGrade;
    private String imgTestMsg;
    /**
     * isAnnualFee and isConsultationService are int flags. The shown code fixes no values for
     * them.
     */
    private int isAnnualFee;
    private int isConsultationService;
    private int scienceNum;

    public String getDoctorName() {
        return doctorName;
    }

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getGrade() {
        return grade;
    }

    public int getPrice() {
        return price;
    }

    public int getAnnualFee() {
        return annualFee;
    }

    public String getAnnualFeeMsg() {
        return annualFeeMsg;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public String getImgTestMsg() {
        return imgTestMsg;
    }

    public int getIsAnnualFee() {
        return isAnnualFee;
    }

    public int getIsConsultationService() {
        return isConsultationService;
    }

    public int getScienceNum() {
        return scienceNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setId(int id) {
        this.id = id;
    }
}
