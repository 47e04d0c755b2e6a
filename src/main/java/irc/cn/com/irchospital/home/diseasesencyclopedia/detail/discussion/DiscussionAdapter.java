/*
 * List adapter for DiscussionBean items; its convert binds nothing, so each row shows only the
 * layout passed in as layoutResId.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiscussionAdapter extends BaseQuickAdapter<DiscussionBean, BaseViewHolder> {
    public DiscussionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscussionBean item) {

    }
}
