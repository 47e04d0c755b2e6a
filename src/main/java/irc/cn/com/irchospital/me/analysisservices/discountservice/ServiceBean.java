/*
 * Holds one discount service as parsed from JSON: its id, its name, its original and discounted
 * prices in hundredths, and a timestamp used as the paging cursor when loading more.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

public class ServiceBean {
    private String id;
    private int shopDiscountPrice;
    private String shopName;
    private int shopPrice;
    /**
     * Has a getter but no setter, so it is filled only through reflection, as in Gson parsing.
     */
    private long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getShopDiscountPrice() {
        return shopDiscountPrice;
    }

    public void setShopDiscountPrice(int shopDiscountPrice) {
        this.shopDiscountPrice = shopDiscountPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
