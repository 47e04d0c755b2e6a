/*
 * Quick adapter for a grid of money amounts in which the selection lives in each GridMoneyBean.
 * convert appends the yuan sign to the amount and colors the chosen cell blue and the others dark
 * grey, while getSelectedPosition scans the data for the chosen bean.
 */
package irc.cn.com.irchospital.common.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import irc.cn.com.irchospital.R;

/**
 * Grid of reward amounts; the selected one is highlighted.
 */
public class GridMoneyAdapter extends BaseQuickAdapter<GridMoneyBean, BaseViewHolder> {

    public GridMoneyAdapter(int layoutResId, List<GridMoneyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridMoneyBean item) {
        helper.setText(R.id.tv_money, item.getMoney() + "元");
        helper.setTextColor(R.id.tv_money, item.isSelected() ? Color.parseColor("#1A9CFF") : Color.parseColor("#333333"));
        // Also sets the view's selected state, so a state-list background can follow the same flag
        // as the text color.
        helper.getView(R.id.tv_money).setSelected(item.isSelected());
    }

    /** Index of the selected amount, or -1. */
    public int getSelectedPosition() {
        // Returns the first selected index; if several beans are marked, the later ones are
        // ignored.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }
}
