/*
 * Read-only record of one reward message: its title, the answer text, doctorName and avatar,
 * offerRewardId, a createTime string and a long timestamp, each exposed only through a getter.
 */
package irc.cn.com.irchospital.me.msg.reward;

public class RewardMsgBean {

    private String answer;
    private String createTime;
    private String doctorName;
    private String title;
    private String offerRewardId;
    /**
     * A numeric time kept alongside the createTime string.
     */
    private long timestamp;
    private String avatar;

    public String getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitle() {
        return title;
    }

    public String getOfferRewardId() {
        return offerRewardId;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
