/*
 * Binds each search-history string to a row: it sets the text of tv_search_history and registers
 * iv_delete as a child click target, so the adapter's item-child click listener receives the
 * delete taps.
 */
package irc.cn.com.irchospital.home.bottomsheet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

/**
 * 搜索历史适配器.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * @param layoutResId 布局资源地址.
     */
    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_search_history,item);
    }
}
