/*
 * Holds one disease encyclopedia entry as Gson fills it from the server: an icon image address,
 * the illness name and a numeric tag id. The list screen passes the tag id on as the disease id.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

/**
 * 疾病百科
 */
public class DiseaseBean {
    private String icon;
    private String illness;
    private int tagId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
