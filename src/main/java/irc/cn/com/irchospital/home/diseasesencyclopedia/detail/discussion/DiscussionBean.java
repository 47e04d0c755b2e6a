/*
 * Holds one discussion response: a list of illness tags and a list of community posts.
 * DiscussionFragment reads only getInfo from it.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion;

import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityBean;

import java.util.List;

public class DiscussionBean {

    /**
     * This field uses IllnessListBean from the medicaldata package, not the nested class declared
     * below.
     */
    private List<irc.cn.com.irchospital.home.search.medicaldata.IllnessListBean> illnessList;
    /**
     * These are the posts that the discussion list shows through KnowledgeCommunityAdapter.
     */
    private List<KnowledgeCommunityBean> info;
    public List<irc.cn.com.irchospital.home.search.medicaldata.IllnessListBean> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<irc.cn.com.irchospital.home.search.medicaldata.IllnessListBean> illnessList) {
        this.illnessList = illnessList;
    }

    public List<KnowledgeCommunityBean> getInfo() {
        return info;
    }

    public void setInfo(List<KnowledgeCommunityBean> info) {
        this.info = info;
    }

    /**
     * Nested illness tag record holding an initial letter, a name, an int follow flag and a tag
     * id. No field in this class uses it.
     */
    public static class IllnessListBean {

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


}
