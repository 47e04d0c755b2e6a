/*
 * Holds one disease suggestion that Gson fills from the search reply by matching field names. Of
 * its fields, the shown code reads only illness, which it displays in each list row and returns to
 * the caller when the row is tapped.
 */
package irc.cn.com.irchospital.home.common.diseaselist.search;

public class SearchDiseaseBean {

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
