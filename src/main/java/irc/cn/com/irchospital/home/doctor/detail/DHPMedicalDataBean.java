/*
 * Holds a doctor's content split into article, audio and video lists, each with its own count, as
 * the data of the response that DoctorColumnMainActivity turns into tabs.
 */
package irc.cn.com.irchospital.home.doctor.detail;

import irc.cn.com.irchospital.home.bean.CommunityBean;

import java.util.List;

public class DHPMedicalDataBean {

    /**
     * Field names are the keys Gson matches in the JSON; a missing key leaves its list null and
     * its count 0.
     */
    private List<CommunityBean> article;
    private int articleNum;
    private List<CommunityBean> audio;
    private int audioNum;
    private List<CommunityBean> video;
    private int videoNum;

    public List<CommunityBean> getArticle() {
        return article;
    }

    public void setArticle(List<CommunityBean> article) {
        this.article = article;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public List<CommunityBean> getAudio() {
        return audio;
    }

    /**
     * The setters store the given list reference itself, so later changes to that list show
     * through the getter.
     */
    public void setAudio(List<CommunityBean> audio) {
        this.audio = audio;
    }

    public int getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public List<CommunityBean> getVideo() {
        return video;
    }

    public void setVideo(List<CommunityBean> video) {
        this.video = video;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
