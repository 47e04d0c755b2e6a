/*
 * Read-only holder of a problem's title and content strings, exposed through getters only.
 */
package irc.cn.com.irchospital.answer.problem.model;

public class PromblemBean {

    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
