/*
 * Draws each tag bean as a grid cell, taking the background and text colour from its checked flag
 * and the label from its content.
 */
package irc.cn.com.irchospital.me.personinfo.tag;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class MultiChooseTagAdapter extends BaseQuickAdapter<MultiChooseTagBean, BaseViewHolder> {
    public MultiChooseTagAdapter(int layoutResId, List<MultiChooseTagBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiChooseTagBean item) {
        TextView tvTag = (TextView) helper.getView(R.id.tv_multi_choose_tag_content);
        // Both branches set the background and the colour, so a recycled cell never keeps the
        // previous bean's look. This method runs only after the activity notifies the adapter of a
        // change.
        if (item.isChecked()) {
            helper.itemView.setBackgroundResource(R.drawable.multi_choose_tag_checked_5);
            tvTag.setTextColor(mContext.getResources().getColor(R.color.colorTextWhite));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.multi_choose_tag_unchecked_5);
            tvTag.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
        }
        helper.setText(R.id.tv_multi_choose_tag_content, item.getContent());
    }
}
