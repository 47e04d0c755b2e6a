/*
 * Holds remaining, today's and total counts plus an ECG shop id, all read-only through getters
 * because the class has no setters.
 */
package irc.cn.com.irchospital.me.analysisservices;

public class AnalysisServiceBean {

    private int remainNum;
    private int todayNum;
    private int totalNum;
    private int ecgShopId;

    public int getRemainNum() {
        return remainNum;
    }

    public int getTodayNum() {
        return todayNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getEcgShopId() {
        return ecgShopId;
    }
}
