/*
 * Fields have no setters and start out null; any list missing from the parsed data stays null, so
 * check before iterating.
 */
package irc.cn.com.irchospital.community.bean;

import irc.cn.com.irchospital.home.common.banner.BannerBean;
import java.util.List;

public class CommunityRespBean {

    private List<BannerBean> banner;
    private List<NoticeBean> notice;
    private List<RecommendBean> recommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }
}
