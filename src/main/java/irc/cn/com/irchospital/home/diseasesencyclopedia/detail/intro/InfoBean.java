/*
 * One introduction section: a heading and its body text.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.intro;

public class InfoBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
