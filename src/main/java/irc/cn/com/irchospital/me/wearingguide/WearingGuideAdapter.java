/*
 * Fills one list row for each WearingGuideBean: it loads the cover image through Glide, sets the
 * name text to empty and shows the description.
 */
package irc.cn.com.irchospital.me.wearingguide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class WearingGuideAdapter extends BaseQuickAdapter<WearingGuideBean, BaseViewHolder> {
    public WearingGuideAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WearingGuideBean item) {
        ImageView imageView = helper.getView(R.id.iv_video_cover);
        // The loading image is shown until the cover arrives, and the failure image replaces it if
        // the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.image_loading).error(R.mipmap.image_loading_failed);
        // Glide is tied to the adapter's context, so the request follows that context's lifecycle.
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getBackImg()).into(imageView);
        helper.setText(R.id.tv_video_name, "");
        helper.setText(R.id.tv_video_detail, item.getDescription());
    }
}
