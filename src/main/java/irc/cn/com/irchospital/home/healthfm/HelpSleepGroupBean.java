/*
 * A group of help-sleep audio: cover image, title and a numeric tagId.
 */
package irc.cn.com.irchospital.home.healthfm;

public class HelpSleepGroupBean {

    private String backImg;
    private String title;
    private int tagId;

    public String getBackImg() {
        return backImg;
    }

    public String getTitle() {
        return title;
    }

    public int getTagId() {
        return tagId;
    }
}
