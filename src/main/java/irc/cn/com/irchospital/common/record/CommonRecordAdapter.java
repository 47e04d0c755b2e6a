/*
 * Renders each CommonRecordBean row with its title, service name, service time and a signed count.
 * The row background is chosen by position, so the first and last rows get rounded corners.
 */
package irc.cn.com.irchospital.common.record;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class CommonRecordAdapter extends BaseQuickAdapter<CommonRecordBean, BaseViewHolder> {

    public CommonRecordAdapter(int layoutResId, @Nullable List<CommonRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonRecordBean item) {
        // Position 0 is checked first, so a list with one row gets only the top background.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_top_radius);
        } else if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_bottom_radius);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click);
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_detail, item.getServiceName());
        helper.setText(R.id.tv_time, item.getServiceTime());
        TextView tvMoney = helper.getView(R.id.tv_money);
        // Counts above zero show in yellow with a "+" prefix, so 3 becomes "+3". Zero and negative
        // counts show in gray as they are, so -2 stays "-2" and 0 shows "0".
        if (item.getServiceNum() > 0) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
            tvMoney.setText("+" + item.getServiceNum());
        } else {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
            // Concatenating with "" turns the int into text. Passing the int alone to setText
            // would make it be read as a string resource id.
            tvMoney.setText("" + item.getServiceNum());
        }
    }
}
