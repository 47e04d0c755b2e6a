/*
 * A notice that holds only its title, which is null if the data has none.
 */
package irc.cn.com.irchospital.community.bean;

public class NoticeBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
