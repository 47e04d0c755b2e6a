/*
 * Holds one transaction record as Gson builds it from the server's "rows" array, matching the JSON
 * keys to these field names. The amount is an integer in fen, and dealTime is the timestamp that
 * DealRecordAdapter formats for display. dealDesc is not shown by the adapter.
 */
package irc.cn.com.irchospital.me.dealrecord;

public class DealRecordBean {
    //交易描述信息
    private String dealDesc;
    //交易金额（单位：分）
    private int dealPrice;
    //交易时间
    private long dealTime;
    //交易类型
    private String dealType;

    public String getDealDesc() {
        return dealDesc;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public int getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(int dealPrice) {
        this.dealPrice = dealPrice;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }
}
