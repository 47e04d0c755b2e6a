/*
 * Shows each TopToolbarBean of the assistant's top toolbar as a title and an icon.
 */
package irc.cn.com.irchospital.assistant.toptoolbar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class TopToolBarAdapter extends BaseQuickAdapter<TopToolbarBean, BaseViewHolder> {
    public TopToolBarAdapter(int layoutResId, @Nullable List<TopToolbarBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopToolbarBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // getIcon must return a drawable resource id, since it is passed to setImageResource.
        helper.setImageResource(R.id.iv_icon, item.getIcon());
    }
}
