/*
 * One shop item read through getters: id, title, img and price, all strings, so price stays as
 * text for display.
 */
package irc.cn.com.irchospital.shop;

public class ShopBean {

    private String id;
    private String title;
    private String img;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
