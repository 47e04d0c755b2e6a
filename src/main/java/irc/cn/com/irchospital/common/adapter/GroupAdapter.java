/*
 * Binds GroupBean rows for grouped settings lists and picks a click background from the bean's
 * type, so each group reads as one card. The first row gets top corners, the last row gets bottom
 * corners, a lone row gets all four, and middle rows stay square. A null detail is shown as empty
 * text.
 */
package irc.cn.com.irchospital.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.GroupBean;

/**
 * Grouped settings rows: title, detail, and corners by GroupBean's type.
 */
public class GroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public GroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_detail, item.getDetail() == null ? "" : item.getDetail());
        int background;
        switch (item.getType()) {
            case GroupBean.TYPE_FIRST:
                background = R.drawable.selector_item_click_top_radius;
                break;
            case GroupBean.TYPE_LAST:
                background = R.drawable.selector_item_click_bottom_radius;
                break;
            case GroupBean.TYPE_SINGLE:
                background = R.drawable.selector_item_click_radius;
                break;
            // Type 0 and any value outside the three constants fall back to the square-corner
            // background.
            default:
                background = R.drawable.selector_item_click;
                break;
        }
        helper.itemView.setBackgroundResource(background);
    }
}
