/*
 * Plain holder for one doctor's profile: identity, workplace, specialty text, follow state and
 * count, fee and price figures, and several message strings. Every member is a private field with
 * a getter and setter that return or store it unchanged, with no checks.
 */
package irc.cn.com.irchospital.home.doctor.detail;

public class DoctorDetailBean {

    /**
     * annualFee and price are whole numbers, and their unit is not fixed by this class.
     */
    private int annualFee;
    private String annualFeeMsg;
    private String avatar;
    private String department;
    private int doctorId;
    private String doctorName;
    /**
     * followNum is separate from isFollow, and nothing here updates one when the other changes.
     */
    private int followNum;
    private String goodAt;
    private String honors;
    private String hospital;
    private String hospitalGrade;
    private String imgTestMsg;
    /**
     * isAnnualFee, isConsultationService and isFollow are ints rather than booleans, so callers
     * compare them against whatever values the data source uses.
     */
    private int isAnnualFee;
    private int isConsultationService;
    private int isFollow;
    private String note;
    private int price;
    private String tag;

    /**
     * The two message accessors sit apart from the rest but behave the same: each String field is
     * null until set.
     */
    public String getAnnualFeeMsg() {
        return annualFeeMsg;
    }

    public void setAnnualFeeMsg(String annualFeeMsg) {
        this.annualFeeMsg = annualFeeMsg;
    }

    public String getImgTestMsg() {
        return imgTestMsg;
    }

    public void setImgTestMsg(String imgTestMsg) {
        this.imgTestMsg = imgTestMsg;
    }

    public int getAnnualFee() {
        return annualFee;
    }

    public void setAnnualFee(int annualFee) {
        this.annualFee = annualFee;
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

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHonors() {
        return honors;
    }

    public void setHonors(String honors) {
        this.honors = honors;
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

    public int getIsAnnualFee() {
        return isAnnualFee;
    }

    public void setIsAnnualFee(int isAnnualFee) {
        this.isAnnualFee = isAnnualFee;
    }

    public int getIsConsultationService() {
        return isConsultationService;
    }

    public void setIsConsultationService(int isConsultationService) {
        this.isConsultationService = isConsultationService;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Accepts any string, null included.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
