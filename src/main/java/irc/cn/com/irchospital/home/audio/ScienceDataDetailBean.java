/*
 * Data model for a science-content detail response. PlayAudioActivity fills it by parsing JSON
 * with a default Gson instance, so the field names have to match the response keys. The activity
 * reads only detail, using its URLs, texts, doctorId and isFollow. The nested DetailBean can also
 * be written to and read from an Android Parcel; it writes its fields in one fixed sequence, and
 * its constructor and readFromParcel read them back in that same sequence. The outer class is not
 * Parcelable, so only the detail part can travel in a Parcel.
 */
package irc.cn.com.irchospital.home.audio;

import android.os.Parcel;
import android.os.Parcelable;

import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.video.comment.ContentCommentBean;

import java.util.List;

/**
 * Plain holder with no logic; Gson sets its private fields directly by name.
 */
public class ScienceDataDetailBean {

    /**
     * Total reported by the response, kept apart from the size of the comment list, which may hold
     * fewer entries.
     */
    private int commentTotal;
    /**
     * May be null when the response lacks it; PlayAudioActivity checks for that before it reads
     * infoUrl.
     */
    private ScienceDataDetailBean.DetailBean detail;
    private List<ContentCommentBean> comment;
    /**
     * The element type is left open, so Gson does not bind the entries to any specific class.
     */
    private List<?> illness;
    /**
     * Related items parsed into CommunityBean, the same bean type as the community list.
     */
    private List<CommunityBean> relatedScienceContent;

    public List<ContentCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<ContentCommentBean> comment) {
        this.comment = comment;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public ScienceDataDetailBean.DetailBean getDetail() {
        return detail;
    }

    public void setDetail(ScienceDataDetailBean.DetailBean detail) {
        this.detail = detail;
    }

    public List<?> getIllness() {
        return illness;
    }

    public void setIllness(List<?> illness) {
        this.illness = illness;
    }

    public List<CommunityBean> getRelatedScienceContent() {
        return relatedScienceContent;
    }

    public void setRelatedScienceContent(List<CommunityBean> relatedScienceContent) {
        this.relatedScienceContent = relatedScienceContent;
    }

    /**
     * Per-item detail fields. Its Parcel format is positional: the write order in writeToParcel
     * must match the read order in both the Parcel constructor and readFromParcel, or values land
     * in the wrong fields.
     */
    public static class DetailBean implements Parcelable {

        private int articleNum;
        private int audioNum;
        private String avatar;
        private int browse;
        /**
         * A JSON array of paragraph strings, decoded and indented by PlayAudioActivity.updateView.
         */
        private String content;
        private String demp;
        private String department;
        /**
         * Sent as dataId in the follow request.
         */
        private int doctorId;
        private String doctorName;
        private String doctorTitle;
        private String duration;
        private String goodAt;
        private String hospital;
        private int infoId;
        /**
         * Used as the MediaPlayer data source; when it is null, playback and the follow action
         * stop with a toast.
         */
        private String infoUrl;
        /**
         * 1 means followed, and any other value means not followed; PlayAudioActivity flips it
         * locally after a follow request succeeds.
         */
        private int isFollow;
        private String shareUrl;
        /**
         * The one long field, so it needs writeLong/readLong rather than the int calls.
         */
        private long startTime;
        private int thumbsup;
        private String title;
        private int videoNum;
        /**
         * Declared after the original fields, but parcelled as backImg first and then description,
         * so the read side must use that same order.
         */
        private String description; //描述
        private String backImg; //背景图

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBackImg() {
            return backImg;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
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

        public int getBrowse() {
            return browse;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDemp() {
            return demp;
        }

        public void setDemp(String demp) {
            this.demp = demp;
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

        public String getDoctorTitle() {
            return doctorTitle;
        }

        public void setDoctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public String getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(String infoUrl) {
            this.infoUrl = infoUrl;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getThumbsup() {
            return thumbsup;
        }

        public void setThumbsup(int thumbsup) {
            this.thumbsup = thumbsup;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        /**
         * 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.articleNum);
            dest.writeInt(this.audioNum);
            dest.writeString(this.avatar);
            dest.writeInt(this.browse);
            dest.writeString(this.content);
            dest.writeString(this.demp);
            dest.writeString(this.department);
            dest.writeInt(this.doctorId);
            dest.writeString(this.doctorName);
            dest.writeString(this.doctorTitle);
            dest.writeString(this.duration);
            dest.writeString(this.goodAt);
            dest.writeString(this.hospital);
            dest.writeInt(this.infoId);
            dest.writeString(this.infoUrl);
            dest.writeInt(this.isFollow);
            dest.writeString(this.shareUrl);
            dest.writeLong(this.startTime);
            dest.writeInt(this.thumbsup);
            dest.writeString(this.title);
            dest.writeInt(this.videoNum);
            // backImg comes before description here, which differs from the declaration order.
            dest.writeString(this.backImg);
            dest.writeString(this.description);
        }

        /**
         * Refills an existing instance with the same read sequence the Parcel constructor uses, so
         * it has to change whenever writeToParcel does.
         */
        public void readFromParcel(Parcel source) {
            this.articleNum = source.readInt();
            this.audioNum = source.readInt();
            this.avatar = source.readString();
            this.browse = source.readInt();
            this.content = source.readString();
            this.demp = source.readString();
            this.department = source.readString();
            this.doctorId = source.readInt();
            this.doctorName = source.readString();
            this.doctorTitle = source.readString();
            this.duration = source.readString();
            this.goodAt = source.readString();
            this.hospital = source.readString();
            this.infoId = source.readInt();
            this.infoUrl = source.readString();
            this.isFollow = source.readInt();
            this.shareUrl = source.readString();
            this.startTime = source.readLong();
            this.thumbsup = source.readInt();
            this.title = source.readString();
            this.videoNum = source.readInt();
            this.backImg = source.readString();
            this.description = source.readString();
        }

        /**
         * No-argument constructor, so Gson and plain code can create an empty bean.
         */
        public DetailBean() {
        }

        /**
         * Used only through CREATOR; it reads in the same order that writeToParcel writes.
         */
        protected DetailBean(Parcel in) {
            this.articleNum = in.readInt();
            this.audioNum = in.readInt();
            this.avatar = in.readString();
            this.browse = in.readInt();
            this.content = in.readString();
            this.demp = in.readString();
            this.department = in.readString();
            this.doctorId = in.readInt();
            this.doctorName = in.readString();
            this.doctorTitle = in.readString();
            this.duration = in.readString();
            this.goodAt = in.readString();
            this.hospital = in.readString();
            this.infoId = in.readInt();
            this.infoUrl = in.readString();
            this.isFollow = in.readInt();
            this.shareUrl = in.readString();
            this.startTime = in.readLong();
            this.thumbsup = in.readInt();
            this.title = in.readString();
            this.videoNum = in.readInt();
            this.backImg = in.readString();
            this.description = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild DetailBean instances and arrays from a
         * Parcel.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };
    }
}
