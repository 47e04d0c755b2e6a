/*
 * Binds comment records into list rows that together look like one rounded white card. The header
 * and footer views get the rounded top and bottom backgrounds, and each row picks its own
 * background by position. Each row shows the avatar, name, text, like count and like icon, a
 * preview of the latest reply with the reply total, and a formatted time. Four child views are
 * registered so that taps on them reach the item-child-click listener set by the adapter's owner.
 */
package irc.cn.com.irchospital.community.detail.comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {
    public CommentAdapter(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public int setHeaderView(View header) {
        // The header forms the rounded top edge of the card that the rows sit in.
        header.setBackgroundResource(R.drawable.circle_angle_bg_white_top_5);
        return super.setHeaderView(header);
    }

    @Override
    public int setFooterView(View footer) {
        // The footer closes the card with rounded bottom corners.
        footer.setBackgroundResource(R.drawable.circle_angle_bg_white_bottom_5);
        return super.setFooterView(footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // Adapter positions count header rows, so position 0 is a data row only when no header is
        // set. With one header, the last data row has position mData.size() and takes the rounded
        // bottom.
        if(helper.getAdapterPosition() == 0) {
            //第一个
            helper.itemView.setBackgroundResource(R.drawable.circle_angle_bg_white_top_5);
        }else if(helper.getAdapterPosition() == mData.size()){
            helper.itemView.setBackgroundResource(R.drawable.circle_angle_bg_white_bottom_5);
        }else{
            helper.itemView.setBackgroundResource(R.color.white);
        }
        // These ids are reported to the owner's item-child-click listener; the like, reply,
        // more-replies and avatar taps are not handled in this adapter.
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.tv_more_comment);
        helper.addOnClickListener(R.id.civ_avatar);
        ImageView circleImageView = helper.getView(R.id.civ_avatar);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        // The placeholder shows while the image loads, and the same default head replaces an
        // avatar that fails to load.
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load(item.getAvatar())
                .into(circleImageView);

        // A null name or message shows the 无数据 ("no data") placeholder instead of an empty field.
        if(item.getName() != null){
            helper.setText(R.id.tv_name,item.getName());
        }else{
            helper.setText(R.id.tv_name,"无数据");
        }

        if(item.getMessage() != null){
            helper.setText(R.id.tv_content,item.getMessage());
        }else {
            helper.setText(R.id.tv_content,"无数据");
        }
        helper.setText(R.id.tv_like_num,""+item.getThumbUpNum());
        // With zero replies the preview block is hidden. Otherwise it shows the reply author with
        // a trailing colon, the reply text and a "view all N comments" label; for example, 3 gives
        // 查看全部3条评论.
        if(item.getReplyNum() == 0){
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            if(item.getReplyName() != null){
                helper.setText(R.id.tv_reply_name,item.getReplyName()+":");
            }else{
                helper.setText(R.id.tv_reply_name,"无数据");
            }
            if(item.getReplyMessage() != null){
                helper.setText(R.id.tv_reply_content,item.getReplyMessage());
            }else {
                helper.setText(R.id.tv_reply_content,"无数据");
            }

            helper.setText(R.id.tv_more_comment,"查看全部"+item.getReplyNum()+"条评论");
        }

        // Only an isThumbUp of 1 shows the filled like icon; any other value shows the unfilled
        // one.
        if(item.getIsThumbUp() == 1) {
            helper.setImageResource(R.id.iv_like, R.mipmap.community_icon_like_s);
        }else {
            helper.setImageResource(R.id.iv_like, R.mipmap.community_icon_like_n);
        }

        // The creation time goes through Long.valueOf and is then formatted as MM-dd HH:mm, for
        // example 03-07 14:05.
        helper.setText(R.id.tv_time,DateUtil.getDateStrFromTimestamp(Long.valueOf(item.getCreateTime()), "MM-dd HH:mm"));
    }

}
