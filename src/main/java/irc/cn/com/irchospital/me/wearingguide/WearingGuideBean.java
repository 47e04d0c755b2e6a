/*
 * Read-only summary item with an id, a description and a backImg string.
 */
package irc.cn.com.irchospital.me.wearingguide;

public class WearingGuideBean {

    private String backImg;
    private String description;
    private String id;

    public String getBackImg() {
        return backImg;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
