package irc.cn.com.irchospital.common.adapter;

/**
 * One reward amount (yuan, as text) in the grid, and whether it is the chosen one.
 */
public class GridMoneyBean {

    private String money;
    private boolean selected;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
