/*
 * Read-only pair of a doctorName string and an int price.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

public class RewardDetailBean {

    private String doctorName;
    private int price;

    public String getDoctorName() {
        return doctorName;
    }

    public int getPrice() {
        return price;
    }
}
