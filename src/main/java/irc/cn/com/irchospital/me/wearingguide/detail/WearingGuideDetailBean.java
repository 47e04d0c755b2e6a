/*
 * Read-only detail with detail text, a backImg string and a videoUrl string.
 */
package irc.cn.com.irchospital.me.wearingguide.detail;

public class WearingGuideDetailBean {

    private String detail;
    private String backImg;
    private String videoUrl;

    public String getDetail() {
        return detail;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
