/*
 * Shows picked images from local paths with Glide and registers each delete button as a child
 * click, so the owner's child-click listener receives the position.
 */
package irc.cn.com.irchospital.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import irc.cn.com.irchospital.R;

/**
 * Picked pictures (local paths), each with a delete button reported as a child click.
 */
public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        Glide.with(mContext).load(path).into((ImageView) helper.getView(R.id.iv_pic));
        // The adapter only reports the tap; removing the path from the data is left to the
        // listener.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
