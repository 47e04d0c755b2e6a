package irc.cn.com.irchospital.common.bean;

/**
 * A list row: title, detail text, optional icon (drawable id), corner style (radius) and a red
 * point for unread news.
 */
public class CommonListBean {

    private String title;
    private String detail;
    private int type;
    private int image;
    private int radius;
    private boolean showRedPoint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }
}
