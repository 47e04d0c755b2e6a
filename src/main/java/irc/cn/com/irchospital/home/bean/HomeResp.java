/*
 * Home screen response: the list of feed items and a search string, read-only after
 * deserialization.
 */
package irc.cn.com.irchospital.home.bean;

import java.util.List;

public class HomeResp {

    private List<CommunityBean> communityBeans;
    private String search;

    public List<CommunityBean> getCommunityBeans() {
        return communityBeans;
    }

    public String getSearch() {
        return search;
    }
}
