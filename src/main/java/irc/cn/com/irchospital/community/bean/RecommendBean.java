/*
 * Describes one recommended community item: its author and hospital, its media and text, and its
 * counts, all read through getters. Only the like and collect flags and the like, collect and
 * comment counts can change after parsing, through five setters; every other field keeps the value
 * it was parsed with.
 */
package irc.cn.com.irchospital.community.bean;

import java.util.List;

public class RecommendBean {

    private int type;
    private String id;
    /**
     * The item's images as a list of strings; null if the data has none.
     */
    private List<String> img;
    private int thumbNum;
    private String title;
    private int duration;
    /**
     * Like and collect states are int flags rather than booleans; the setters store whatever value
     * they are given.
     */
    private int isCollect;
    private int isThumbUp;
    private String doctorName;
    private String url;
    private int collectNum;
    private int commentNum;
    private String doctorId;
    private String tag;
    private String avatar;
    private int browse;
    private String department;
    private String description;
    private String detail;
    private String hospital;
    private String hospitalGrade;
    private int payNum;
    private String commentId;
    private int commentType;
    private String coverImg;
    private String createTime;
    /**
     * A long, while duration and the counters are int; createTime holds a separate text form.
     */
    private long timestamp;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public List<String> getImg() {
        return img;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getUrl() {
        return url;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBrowse() {
        return browse;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public int getPayNum() {
        return payNum;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Changes only the flag; thumbNum is separate, so a toggle must also call setThumbNum to keep
     * the count in step.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    /**
     * Independent of isCollect in the same way; update both together.
     */
    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Lets the count change without reloading the item, e.g. from 4 to 5 after a comment is
     * posted.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
