/*
 * Gson target for the data of the by-tag search response: info holds the grid's content cards, and
 * illnessList holds illness entries whose names become header tags when info comes back empty.
 */
package irc.cn.com.irchospital.home.search.medicaldata;

import irc.cn.com.irchospital.home.bean.CommunityBean;

import java.util.List;

public class MedicalDataByKeywordsBean {
    private List<IllnessListBean> illnessList;
    private List<CommunityBean> info;

    public List<IllnessListBean> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
        this.illnessList = illnessList;
    }

    public List<CommunityBean> getInfo() {
        return info;
    }

    public void setInfo(List<CommunityBean> info) {
        this.info = info;
    }

}
