/*
 * Holds one coupon: its type and status, the service, platform and models it is limited to, the
 * discount, start and end times as strings, a title, a description, the count left and a
 * timestamp. Only getters exist, so these values cannot be changed through this class.
 */
package irc.cn.com.irchospital.me.coupons;

public class CouponBean {

    private int couponType;
    private int status;
    private String serviceRestrictions;
    private String discounts;
    private String endTime;
    private String id;
    private String startTime;
    private String title;
    private String description;
    private String models;
    private String platform;
    private int residueNum;
    /**
     * Kept as a long, unlike the string start and end times, so it holds a number rather than
     * formatted text.
     */
    private long timestamp;

    public int getCouponType() {
        return couponType;
    }

    public int getStatus() {
        return status;
    }

    public String getServiceRestrictions() {
        return serviceRestrictions;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getModels() {
        return models;
    }

    public String getPlatform() {
        return platform;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
