/*
 * Renders string tags as rounded chips and draws the chip at selectedIndex highlighted in blue
 * with white text. Callers change the highlight with setSelectedIndex, but that setter only stores
 * the number and does not redraw, so the caller must also refresh the adapter.
 */
package irc.cn.com.irchospital.home.common.flowtag;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class FlowTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    // 选中的位置
    private int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public FlowTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag_title, item);
        TextView textView = helper.getView(R.id.tv_tag_title);
        // This compares against the holder's absolute adapter position, which counts any header
        // rows, so selectedIndex must use the same numbering.
        if (helper.getAbsoluteAdapterPosition() == this.selectedIndex) {
            textView.setBackgroundResource(R.drawable.circle_angle_bg_blue_20);
            textView.setTextColor(Color.parseColor("#ffffff"));

        } else {
            textView.setBackgroundResource(R.drawable.circle_angle_bg_white_20);
            // An unselected chip whose text is exactly "更多" keeps the white background but gets
            // blue text instead of the grey used for ordinary tags.
            if ("更多".equals(item)) {
                textView.setTextColor(Color.parseColor("#15A5FE"));
            } else {
                textView.setTextColor(Color.parseColor("#494949"));
            }
        }
    }
}
