/*
 * Holds a titleArray list of strings and an int totalPages, both read-only.
 */
package irc.cn.com.irchospital.me.tag.tag;

import java.util.List;

public class TagRespBean {

    private List<String> titleArray;
    private int totalPages;

    public List<String> getTitleArray() {
        return titleArray;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
