/*
 * Renders each PropertyCardBean as a card. convert runs on each bind, copying the bean's texts,
 * the two button icons and the prompt into item_property_card, so a rebound card always shows its
 * bean's current values.
 */
package irc.cn.com.irchospital.me.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * 我的资产：类似卡片样式的adapter
 */

public class PropertyCardAdapter extends BaseQuickAdapter<PropertyCardBean, BaseViewHolder> {

    public PropertyCardAdapter(int layoutResId, List<PropertyCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyCardBean item) {
        //条目内两个子View的点击监听
        helper.addOnClickListener(R.id.ll_left_click);
        // addOnClickListener sends clicks on these two containers to the adapter's
        // OnItemChildClickListener with the item position, which is how AccoutActivity tells the
        // buttons apart.
        helper.addOnClickListener(R.id.ll_right_click);
        //条目显示数据
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getSubTitle());
        helper.setText(R.id.tv_content_desc, item.getContentDesc());
        // The content is a String shown as is, so numeric values must be turned into text first,
        // as AccoutActivity does.
        helper.setText(R.id.tv_content, item.getContent());
        helper.setImageResource(R.id.iv_left_click_icon, item.getLeftClickIcon());
        helper.setText(R.id.tv_left_click_title, item.getLeftClickTitle());
        helper.setImageResource(R.id.iv_right_click_icon, item.getRightClickIcon());
        helper.setText(R.id.tv_right_click_title, item.getRightClickTitle());
        helper.setText(R.id.tv_prompt, item.getPrompt());
    }
}
