/*
 * Holds one community content item: its text, title and description, the author doctor with
 * hospital and department, media and cover links, and counters. Only isThumbUp and thumbNum have
 * setters, so the like state and the like count are the only values a caller can change after the
 * object is filled. Every other field can only be read here.
 */
package irc.cn.com.irchospital.community.detail;

public class ContentBean {

    private String detail;
    private String avatar;
    private String createTime;
    private int duration;
    private String title;
    private String department;
    private String doctorName;
    private String hospital;
    private String hospitalGrade;
    private String content;
    private String id;
    private String url;
    private String coverImg;
    private String name;
    private int commentNum;
    private String description;
    private String doctorId;
    /**
     * isCollect and isThumbUp are int flags, not booleans. The shown code fixes no particular
     * values for them.
     */
    private int isCollect;
    private int isThumbUp;
    private int thumbNum;

    public String getDetail() {
        return detail;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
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

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getName() {
        return name;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    /**
     * Nothing here ties this flag to thumbNum. A caller that toggles a like must update the count
     * itself, or the two will disagree.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    /**
     * Stores the count exactly as given. No check stops it from falling below zero or from
     * drifting out of step with isThumbUp.
     */
    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }
}
