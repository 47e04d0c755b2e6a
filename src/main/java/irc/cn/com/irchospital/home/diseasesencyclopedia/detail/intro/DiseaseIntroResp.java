/*
 * A disease's introduction response: its name, other names, the InfoBean sections shown by
 * DiseaseIntroAdapter, a follow flag as an int, and recommended feed items as CommunityBean.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.intro;

import irc.cn.com.irchospital.home.bean.CommunityBean;
import java.util.List;

public class DiseaseIntroResp {

    private String illness;
    private List<InfoBean> info;
    private int isFollow;
    private String otherNames;
    private List<CommunityBean> recommendList;

    public String getIllness() {
        return illness;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getOtherNames() {
        return otherNames;
    }

    public List<CommunityBean> getRecommendList() {
        return recommendList;
    }
}
