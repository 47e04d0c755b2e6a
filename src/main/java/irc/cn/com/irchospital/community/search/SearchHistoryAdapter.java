/*
 * Shows earlier search texts in a list, writing each string into the row's tv_search_history view.
 * The row layout passed to the constructor must contain that id.
 */
package irc.cn.com.irchospital.community.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * Earlier search texts, one per row.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is set as it is. An empty string gives an empty row.
        helper.setText(R.id.tv_search_history, item);
    }
}
