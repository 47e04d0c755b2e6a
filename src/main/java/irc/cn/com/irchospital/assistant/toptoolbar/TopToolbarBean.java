/*
 * Mutable holder for one top-toolbar entry, an int icon and a title string, each stored as given
 * without checks.
 */
package irc.cn.com.irchospital.assistant.toptoolbar;

public class TopToolbarBean {

    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
