/*
 * Response holding the list of illness tags and a titleNum count.
 */
package irc.cn.com.irchospital.home.bean;

import java.util.List;

public class DiseaseTagResp {

    private List<DiseaseTag> illnessList;
    private int titleNum;

    public List<DiseaseTag> getIllnessList() {
        return illnessList;
    }

    public int getTitleNum() {
        return titleNum;
    }
}
