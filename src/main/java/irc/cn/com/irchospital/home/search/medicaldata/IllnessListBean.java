/*
 * Holds one illness entry of the keyword-search response: its name, a firstAlpha string, an
 * isFollow int and a tagId, each behind a plain getter and setter. The search grid reads only the
 * name, as a header tag label.
 */
package irc.cn.com.irchospital.home.search.medicaldata;

public class IllnessListBean {

    private String firstAlpha;
    private String illness;
    private int isFollow;
    private int tagId;

    public String getFirstAlpha() {
        return firstAlpha;
    }

    public void setFirstAlpha(String firstAlpha) {
        this.firstAlpha = firstAlpha;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
