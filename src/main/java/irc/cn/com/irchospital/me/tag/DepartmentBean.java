/*
 * Holds a single dempFirstTitle string, read through its only getter.
 */
package irc.cn.com.irchospital.me.tag;

public class DepartmentBean {

    private String dempFirstTitle;

    public String getDempFirstTitle() {
        return dempFirstTitle;
    }
}
