/*
 * Binds question-and-answer entries into card rows. The first row gets a top-rounded click
 * background, the last a bottom-rounded one, and the rest a plain one. Title, detail, creation
 * time and an optional tag are filled in, and the share icon is registered as a child click
 * target.
 */
package irc.cn.com.irchospital.community.qa;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class QAAdapter extends BaseQuickAdapter<QABean, BaseViewHolder> {

    public QAAdapter(int layoutResId, List<QABean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QABean item) {
        // A single-item list takes the top-rounded branch, since position 0 is checked first.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_top_radius);
        } else if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_bottom_radius);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click);
        }
        helper.addOnClickListener(R.id.iv_share);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getDetail());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Null, empty or whitespace-only tags hide the label. Visibility is set in both branches
        // because recycled rows keep it.
        if (item.getTag() == null || item.getTag().trim().length() <= 0) {
            helper.getView(R.id.tv_tag_name).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_tag_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_tag_name, item.getTag());
        }
    }
}
