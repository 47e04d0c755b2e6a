/*
 * Holds the remaining, today's and total gold coin counts, read-only through getters.
 */
package irc.cn.com.irchospital.me.goldcoin;

public class GoldBean {

    private int remainNum;
    private int todayNum;
    private int totalNum;

    public int getRemainNum() {
        return remainNum;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
