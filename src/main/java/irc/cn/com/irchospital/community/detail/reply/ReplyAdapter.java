/*
 * Binds ReplyBean records into reply rows under a rounded header. Each row gets an avatar, author,
 * time and text. A reply to another reply shows the quoted target with its name in blue, and the
 * avatar is registered as a clickable child. Row backgrounds depend on position, so the header and
 * rows form one card whose last row is rounded at the bottom.
 */
package irc.cn.com.irchospital.community.detail.reply;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyBean,BaseViewHolder> {
    public ReplyAdapter(int layoutResId, @Nullable List<ReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    public int setHeaderView(View header) {
        header.setBackgroundResource(R.drawable.circle_angle_bg_white_top_5);
        return super.setHeaderView(header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // With one header at position 0, the last data row has adapter position mData.size(), for
        // example 4 for 4 replies, and takes the rounded bottom; the other rows take the plain
        // white background.
        if(helper.getAdapterPosition() == mData.size()) {
            helper.itemView.setBackgroundResource(R.drawable.circle_angle_bg_white_bottom_5);
        }else{
            helper.itemView.setBackgroundResource(R.drawable.circle_angle_bg_white);
        }
        // Avatar taps go to the owner's item-child-click listener.
        helper.addOnClickListener(R.id.civ_reply_avatar);
        CircleImageView circleImageView = helper.getView(R.id.civ_reply_avatar);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load(item.getReplyAvatar())
                .into(circleImageView);
        helper.setText(R.id.tv_reply_name,item.getReplyName());
        helper.setText(R.id.tv_reply_time,item.getReplyTime());
        // "comment" marks a direct reply, shown as plain text. Otherwise the text becomes message
        // //name:content with the name and colon coloured; for example, "ok //A:hi" colours
        // indices 5 to 7. Without a target name, only the message is shown.
        if (item.getPassiveReplyType().equals("comment")) {
            //如果回复的类型：评论(comment) 回复(reply)
            helper.setText(R.id.tv_reply_content,item.getReplyMessage());
        }else {
            String string1 = item.getReplyMessage() + " //";
            String string2 = item.getPassiveReplyName() + ":";
            String string3 = item.getPassiveReplyContent();
            if(item.getPassiveReplyName() != null && item.getPassiveReplyName().length()>0) {
                SpannableString WordtoSpan = new SpannableString(string1 + string2 + string3);
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the
                    // colour, and text inserted at its end does not.
                    WordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTextBlue)), string1.length() , string1.length() + string2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_reply_content,WordtoSpan);
            }else{
                helper.setText(R.id.tv_reply_content,item.getReplyMessage());
            }
        }

    }

}
