/*
 * Binds each HelpSleepBean into an item_help_sleep cell for the HelpSleepActivity grid: Glide
 * loads the cover and the author avatar, and the title and author text are set.
 */
package irc.cn.com.irchospital.home.healthfm;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class HelpSleepAdapter extends BaseQuickAdapter<HelpSleepBean, BaseViewHolder> {
    public HelpSleepAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpSleepBean item) {
        Glide.with(mContext).load(item.getBackImg()).into((ImageView) helper.getView(R.id.iv_cover_img));
        Glide.with(mContext).load(item.getAuthorAvatar()).into((ImageView) helper.getView(R.id.civ_sourse_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_source, item.getAuthor());
    }
}
