/*
 * One illness tag from the server: its numeric id and illness name.
 */
package irc.cn.com.irchospital.home.bean;

public class DiseaseTag {

    private int tagId;
    private String illness;

    public int getTagId() {
        return tagId;
    }

    public String getIllness() {
        return illness;
    }
}
