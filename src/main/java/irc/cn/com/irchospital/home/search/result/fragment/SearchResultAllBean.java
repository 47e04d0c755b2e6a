/*
 * Holds the data part of the combined search response, which SearchResultAllFragment parses with
 * Gson, so the field names have to match the JSON keys. It carries one illness header (name,
 * description, id and follow state) plus four result lists: articles, audio, questions and videos.
 */
package irc.cn.com.irchospital.home.search.result.fragment;

import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityBean;
import irc.cn.com.irchospital.home.search.medicaldata.IllnessListBean;

import java.util.List;

public class SearchResultAllBean {

    private String description;
    private String illness;
    /**
     * The fragment uses this as the disease id; a value of 0 makes its follow action stop with a
     * message.
     */
    private int infoId;
    /**
     * 1 means the illness is followed; the fragment treats any other value as not followed.
     */
    private int isFollow;
    private String otherNames;
    /**
     * Any of the lists may be null when the response omits it, and the fragment hides a section
     * whose list is null or empty.
     */
    private List<CommunityBean> articleList;
    private List<CommunityBean> audioList;
    private List<IllnessListBean> illnessList;
    private List<KnowledgeCommunityBean> qaList;
    private List<CommunityBean> videoList;

    public List<CommunityBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<CommunityBean> articleList) {
        this.articleList = articleList;
    }

    public List<CommunityBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<CommunityBean> audioList) {
        this.audioList = audioList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public List<IllnessListBean> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
        this.illnessList = illnessList;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getOtherNames() {
        return otherNames;
    }

    public void setOtherNames(String otherNames) {
        this.otherNames = otherNames;
    }

    public List<KnowledgeCommunityBean> getQaList() {
        return qaList;
    }

    public void setQaList(List<KnowledgeCommunityBean> qaList) {
        this.qaList = qaList;
    }

    public List<CommunityBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<CommunityBean> videoList) {
        this.videoList = videoList;
    }

}
