/*
 * Binds each ItemBean to a row of the caller's layout, putting its icon into iv_icon and its title
 * into tv_title.
 */
package irc.cn.com.irchospital.me.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.my.bean.ItemBean;

import java.util.List;

public class MyListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public MyListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // getIcon() must return a drawable resource id, because setImageResource takes an int
        // resource.
        helper.setImageResource(R.id.iv_icon, item.getIcon()).setText(R.id.tv_title, item.getTitle());
    }
}
