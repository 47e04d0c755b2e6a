/*
 * Getter-only pay result (detail, payTime, price, status) that travels through a Parcel.
 */
package irc.cn.com.irchospital.wxapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a WeChat pay order. Parcelable, so it can be handed to the success screen.
 */
public class WXPayResultBean implements Parcelable {

    private String detail;
    private long payTime;
    private int price;
    private int status;

    public WXPayResultBean() {
    }

    /**
     * The reads must follow writeToParcel's order exactly: string, long, int, int. Reordering
     * either side shifts every later value.
     */
    protected WXPayResultBean(Parcel in) {
        detail = in.readString();
        payTime = in.readLong();
        price = in.readInt();
        status = in.readInt();
    }

    public String getDetail() {
        return detail;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
        dest.writeLong(payTime);
        dest.writeInt(price);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds CREATOR by this exact name to rebuild the object from a Parcel; newArray only
     * allocates an empty array.
     */
    public static final Creator<WXPayResultBean> CREATOR = new Creator<WXPayResultBean>() {
        @Override
        public WXPayResultBean createFromParcel(Parcel in) {
            return new WXPayResultBean(in);
        }

        @Override
        public WXPayResultBean[] newArray(int size) {
            return new WXPayResultBean[size];
        }
    };
}
