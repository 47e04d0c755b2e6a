/*
 * Binds each HelpSleepGroupBean into a group row by loading its cover with Glide and setting its
 * title. HelpSleepGroupFragment uses it for its vertical list.
 */
package irc.cn.com.irchospital.home.healthfm;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

class HelpSleepGroupAdapter extends BaseQuickAdapter<HelpSleepGroupBean, BaseViewHolder> {
    public HelpSleepGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpSleepGroupBean item) {
        Glide.with(mContext).load(item.getBackImg()).into((ImageView) helper.getView(R.id.iv_cover_img));
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
