/*
 * Fills each row of the comment list with the author's avatar loaded into a circular image, the
 * author's nickname, the comment text and the title of the content it was posted on.
 */
package irc.cn.com.irchospital.me.mycomment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean, BaseViewHolder> {

    public MyCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean item) {
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        // The default head image shows while the avatar loads and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        // Glide loads the image in the background, and a new load into the same view replaces the
        // previous one when a row is reused.
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getAvatar()).into(civAvatar);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_reply_content, item.getMyComment());
        helper.setText(R.id.tv_original_content, item.getContentTitle());
    }
}
