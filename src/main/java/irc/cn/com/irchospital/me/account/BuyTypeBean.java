/*
 * Holds one selectable purchase option's selected flag, read and written through its two
 * accessors.
 */
package irc.cn.com.irchospital.me.account;

public class BuyTypeBean {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
