/*
 * Holds one work place's id and name as parsed from the server's list. It can be written to and
 * rebuilt from a Parcel through CREATOR.
 */
package irc.cn.com.irchospital.community.doctor.menzhen.chooseworkplace;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执业地点
 */
public class WorkPlaceBean implements Parcelable {
    /**
     * Null for the all-places entry that the activity builds itself.
     */
    private String workPlaceId;// 执医地点Id
    private String workPlaceName;// 执医地点名称

    public String getWorkPlaceId() {
        return workPlaceId;
    }

    public void setWorkPlaceId(String workPlaceId) {
        this.workPlaceId = workPlaceId;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public void setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, id first and then name, or the two
        // fields swap.
        dest.writeString(this.workPlaceId);
        dest.writeString(this.workPlaceName);
    }

    public WorkPlaceBean() {
    }

    protected WorkPlaceBean(Parcel in) {
        this.workPlaceId = in.readString();
        this.workPlaceName = in.readString();
    }

    public static final Parcelable.Creator<WorkPlaceBean> CREATOR = new Parcelable.Creator<WorkPlaceBean>() {
        @Override
        public WorkPlaceBean createFromParcel(Parcel source) {
            return new WorkPlaceBean(source);
        }

        @Override
        public WorkPlaceBean[] newArray(int size) {
            return new WorkPlaceBean[size];
        }
    };
}
