package irc.cn.com.irchospital.common.bean;

/**
 * A row of a grouped list. type places it in its group: 0 middle, 1 first, 2 last, 3 alone.
 */
public class GroupBean {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_LAST = 2;
    public static final int TYPE_SINGLE = 3;

    private String title;
    private String detail;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
