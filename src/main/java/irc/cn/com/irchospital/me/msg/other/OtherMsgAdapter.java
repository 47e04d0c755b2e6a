/*
 * Fills one notification row with an icon loaded from the item URL, the title, the message, the
 * creation time, and an unread dot.
 */
package irc.cn.com.irchospital.me.msg.other;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class OtherMsgAdapter extends BaseQuickAdapter<OtherMsgBean, BaseViewHolder> {

    public OtherMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherMsgBean item) {
        ImageView ivMsgIcon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getUrl()).into(ivMsgIcon);
        //已读 1 隐藏未读消息红点，否则显示
        if (item.getIsRead() == 1){
            // Both states are set explicitly, because a recycled row would otherwise keep the dot
            // state of its previous item.
            helper.getView(R.id.iv_msg_num).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.iv_msg_num).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_msg_name,item.getTitle());   // 消息标题
        helper.setText(R.id.tv_msg_content,item.getMessage());  // 消息内容
        helper.setText(R.id.tv_msg_time,item.getCreateTime());  // 消息时间
    }
}
