/*
 * Binds each ItemBean to one row of the given layout: its icon resource and title, plus its
 * message count in tv_msg_num.
 */
package irc.cn.com.irchospital.me.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.my.bean.ItemBean;

import java.util.List;

/**
 * Grid entries of the "me" screen: icon and title, with a badge for a message count above 0.
 */
public class MyAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public MyAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon()).setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_msg_num, String.valueOf(item.getMsgNum()));
        // The count text is always set, but the view is shown only for counts above 0; 0 or a
        // negative number leaves it GONE.
        helper.getView(R.id.tv_msg_num).setVisibility(item.getMsgNum() > 0 ? View.VISIBLE : View.GONE);
    }
}
