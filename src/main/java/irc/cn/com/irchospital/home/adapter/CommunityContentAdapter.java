/*
 * Binds each CommunityBean of the feed to the item_community_content_single layout: title, author
 * name and title text, then the cover and avatar pictures loaded with Glide into their image
 * views.
 */
package irc.cn.com.irchospital.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.bean.CommunityBean;

import java.util.List;

/**
 * Health content feed (articles, note cards, audio, video): cover picture, title and author.
 */
public class CommunityContentAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {

    public CommunityContentAdapter(List<CommunityBean> data) {
        super(R.layout.item_community_content_single, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // The author falls back to writerName only when doctorName is null; an empty doctorName is
        // still shown as it is.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_doctor_name, item.getDoctorName() != null ? item.getDoctorName() : item.getWriterName())
                .setText(R.id.tv_doctor_title, item.getDoctorTitle());
        // Glide loads asynchronously into the recycled row's view.
        Glide.with(mContext).load(item.getBackImg()).into((ImageView) helper.getView(R.id.iv_back_img));
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.civ_avatar));
    }
}
