/*
 * Read-only detail of one reward question and its answers. offerRewardImg holds strings, answer
 * holds AnswerBean entries, and the rest are scalar fields such as price, remainPrice, isComplete
 * and endTimestamp. remainPrice is the only field with a setter, so it is the one value callers
 * can update on an existing object.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import irc.cn.com.irchospital.me.reward.detail.question.AnswerBean;
import java.util.List;

public class RewardQADetailBean {

    /**
     * The getters return these list fields themselves, so a caller that changes a returned list
     * changes this bean; a list that was never set stays null.
     */
    private List<String> offerRewardImg;
    private List<AnswerBean> answer;
    private String offerRewardId;
    /**
     * Unlike price, which has only a getter, this value can be overwritten through setRemainPrice.
     */
    private int remainPrice;
    private String helpWant;
    private int price;
    private String age;
    private String avatar;
    private String detail;
    private int endTimestamp;
    private int isComplete;
    private String nickName;
    private String offerRewardTime;
    private String sex;
    private String tag;
    private String title;

    public List<String> getOfferRewardImg() {
        return offerRewardImg;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public String getOfferRewardId() {
        return offerRewardId;
    }

    public int getRemainPrice() {
        return remainPrice;
    }

    public String getHelpWant() {
        return helpWant;
    }

    public int getPrice() {
        return price;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDetail() {
        return detail;
    }

    public int getEndTimestamp() {
        return endTimestamp;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOfferRewardTime() {
        return offerRewardTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setRemainPrice(int remainPrice) {
        this.remainPrice = remainPrice;
    }
}
