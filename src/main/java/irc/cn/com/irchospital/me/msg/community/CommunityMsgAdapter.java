/*
 * Fills one community message row from a CommunityMsgBean: a round avatar, the nickname, the
 * user's original text, the time, an annotation describing the action, and an optional reply text.
 * The layout id given to the constructor is used for every row.
 */
package irc.cn.com.irchospital.me.msg.community;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class CommunityMsgAdapter extends BaseQuickAdapter<CommunityMsgBean, BaseViewHolder> {

    public CommunityMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityMsgBean item) {
        CircleImageView ivHead = helper.getView(R.id.civ_avatar);
        // Registers the avatar as a child-click view, which is separate from the whole-row item
        // click.
        helper.addOnClickListener(R.id.civ_avatar);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);
        // A null or empty avatar loads the default_head resource directly. Otherwise the URL is
        // loaded, and default_head is shown while it loads and also if it fails.
        if(item.getAvatar() == null || item.getAvatar().length() == 0){
            Glide.with(mContext).load(R.mipmap.default_head).apply(options).into(ivHead);
        }else{
            Glide.with(mContext).load(item.getAvatar()).apply(options).into(ivHead);
        }
        // 设置名称
        helper.setText(R.id.tv_name,item.getNickName());
        // 设置原文
        if (item.getMsgType().equals("reply")){
            // For msgType "reply", the original text is prefixed with "我：" to mark it as the
            // user's own words. Other types show the text as it is.
            helper.setText(R.id.tv_original_content,"我：" + item.getMyMessage());
        }else {
            helper.setText(R.id.tv_original_content,item.getMyMessage());
        }
        // 设置时间
        helper.setText(R.id.tv_time,item.getMsgTime());

        // 设置注释，什么回复了我的评论，什么点赞了我的评论
        helper.setText(R.id.tv_op_type,item.getAnnotation());
        // 设置回复的内容，有些消息没有回复内容
        if (item.getReplyMessage() == null || item.getReplyMessage().length() == 0 ){
            // Rows are recycled, so both branches set the visibility. Without the VISIBLE branch,
            // a row hidden for an earlier item with no reply would stay hidden.
            helper.getView(R.id.tv_reply_content).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_reply_content).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply_content,item.getReplyMessage());
        }

    }
}
