/*
 * Binds a list of BuyTypeBean rows. convert only sets each row's ll_buy_type selected state from
 * isSelected, so the layout's selected styling marks the chosen type.
 */
package irc.cn.com.irchospital.me.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * 购买类型的适配器
 */

public class BuyTypeAdapter extends BaseQuickAdapter<BuyTypeBean, BaseViewHolder> {

    public BuyTypeAdapter(int layoutResId, List<BuyTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyTypeBean item) {
        //是否被选中
        helper.getView(R.id.ll_buy_type).setSelected(item.isSelected());
    }
}
