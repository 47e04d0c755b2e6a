/*
 * Shows a list of strings, writing each one into the tv_title view of its row.
 */
package irc.cn.com.irchospital.me.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * Order kinds of the my-orders screen, one title per row.
 */
public class MyOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout passed to the constructor must contain a TextView with id tv_title.
        helper.setText(R.id.tv_title, item);
    }
}
