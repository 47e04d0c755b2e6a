/*
 * Read-only record of one reward: title, detail, offerRewardId, offerRewardTime, an int price,
 * nickName, avatar, age and sex strings, and a long timestamp.
 */
package irc.cn.com.irchospital.me.reward;

public class MyRewardBean {

    /**
     * Age is held as a String, not a number.
     */
    private String age;
    private String avatar;
    private String detail;
    private String nickName;
    private String offerRewardTime;
    /**
     * Held as an int, so only whole values fit; this class does not state the unit.
     */
    private int price;
    private String sex;
    private String title;
    private String offerRewardId;
    private long timestamp;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDetail() {
        return detail;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOfferRewardTime() {
        return offerRewardTime;
    }

    public int getPrice() {
        return price;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getOfferRewardId() {
        return offerRewardId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
