/*
 * A remaining count num together with a shopId, both ints defaulting to 0.
 */
package irc.cn.com.irchospital.home.doctor;

public class ConsultRemainNumBean {

    private int num;
    private int shopId;

    public int getNum() {
        return num;
    }

    public int getShopId() {
        return shopId;
    }
}
