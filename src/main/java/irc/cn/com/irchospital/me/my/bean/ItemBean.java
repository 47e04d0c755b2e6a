/*
 * Mutable entry model used by MyAdapter: a title, an icon drawable resource id and a msgNum count
 * that decides whether the badge shows.
 */
package irc.cn.com.irchospital.me.my.bean;

public class ItemBean {

    private String title;
    private int icon;
    private int msgNum;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMsgNum() {
        return msgNum;
    }
}
