/*
 * Five strings describing one audio item: title, author, avatar, file URL and cover. The Parcel
 * constructor reads them in the order writeToParcel writes them, and CREATOR calls that
 * constructor.
 */
package irc.cn.com.irchospital.home.healthfm;

import android.os.Parcel;
import android.os.Parcelable;

/** One help-sleep audio item; Parcelable, so HelpSleepActivity can hand it to PlayAudioActivity. */
public class HelpSleepBean implements Parcelable {

    private String title;
    private String author;
    private String authorAvatar;
    private String fileUrl;
    private String backImg;

    public HelpSleepBean() {
    }

    /**
     * Changing the field order here without changing writeToParcel would shift every string into
     * the wrong field.
     */
    protected HelpSleepBean(Parcel in) {
        title = in.readString();
        author = in.readString();
        authorAvatar = in.readString();
        fileUrl = in.readString();
        backImg = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getBackImg() {
        return backImg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(authorAvatar);
        dest.writeString(fileUrl);
        dest.writeString(backImg);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the item from an
     * Intent extra.
     */
    public static final Creator<HelpSleepBean> CREATOR = new Creator<HelpSleepBean>() {
        @Override
        public HelpSleepBean createFromParcel(Parcel in) {
            return new HelpSleepBean(in);
        }

        @Override
        public HelpSleepBean[] newArray(int size) {
            return new HelpSleepBean[size];
        }
    };
}
