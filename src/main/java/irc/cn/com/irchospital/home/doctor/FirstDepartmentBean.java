/*
 * A title and URL pair, both read-only strings.
 */
package irc.cn.com.irchospital.home.doctor;

public class FirstDepartmentBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
