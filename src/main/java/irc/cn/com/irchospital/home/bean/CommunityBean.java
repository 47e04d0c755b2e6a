/*
 * Carries one feed item's id, type, picture ratio, cover, link, author details, title and adapter
 * item type. writeToParcel and the Parcel constructor move the same eleven fields in the same
 * order, and CREATOR rebuilds items through that constructor, so the two lists must always change
 * together.
 */
package irc.cn.com.irchospital.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the health content feed. Parcelable, so lists of it can go into fragment arguments.
 */
public class CommunityBean implements Parcelable, MultiItemEntity {

    private int infoId;
    private String infoType;
    private String ratio;
    private String backImg;
    private String url;
    private String avatar;
    private String doctorName;
    private String doctorTitle;
    private String title;
    private String writerName;
    /**
     * Returned by getItemType to choose the row layout in a multi-type adapter; it is the only
     * field with a setter.
     */
    private int itemType;

    public CommunityBean() {
    }

    /**
     * Reads in exactly writeToParcel's order: an int first, nine strings, any of which may come
     * back null, and an int last.
     */
    protected CommunityBean(Parcel in) {
        infoId = in.readInt();
        infoType = in.readString();
        ratio = in.readString();
        backImg = in.readString();
        url = in.readString();
        avatar = in.readString();
        doctorName = in.readString();
        doctorTitle = in.readString();
        title = in.readString();
        writerName = in.readString();
        itemType = in.readInt();
    }

    public int getInfoId() {
        return infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getRatio() {
        return ratio;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(infoId);
        dest.writeString(infoType);
        dest.writeString(ratio);
        dest.writeString(backImg);
        dest.writeString(url);
        dest.writeString(avatar);
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(title);
        dest.writeString(writerName);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling, so the name must stay
     * as it is.
     */
    public static final Creator<CommunityBean> CREATOR = new Creator<CommunityBean>() {
        @Override
        public CommunityBean createFromParcel(Parcel in) {
            return new CommunityBean(in);
        }

        @Override
        public CommunityBean[] newArray(int size) {
            return new CommunityBean[size];
        }
    };

    @Override
    public int getItemType() {
        return itemType;
    }
}
