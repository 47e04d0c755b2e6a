/*
 * Binds a list of MsgCenterBean items to rows of the given layout, one row per bean, through
 * BaseQuickAdapter's convert callback.
 */
package irc.cn.com.irchospital.me.msg;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.msg.bean.MsgCenterBean;

import java.util.List;

/**
 * Message kinds of the message center: icon, title, latest message, its time and the unread count
 * (hidden at 0).
 */
public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterBean, BaseViewHolder> {

    public MsgCenterAdapter(int layoutResId, List<MsgCenterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean item) {
        // The row layout must contain iv_icon, tv_title, tv_message, tv_msg_time and tv_msg_num,
        // and getIcon is used as a drawable resource id.
        helper.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_message, item.getMessage())
                .setText(R.id.tv_msg_time, item.getMsgTime())
                .setText(R.id.tv_msg_num, String.valueOf(item.getMsgNum()));
        // The count text is set even when the view is hidden, so 0 gives the text "0" with GONE,
        // and negative counts are hidden too.
        helper.getView(R.id.tv_msg_num).setVisibility(item.getMsgNum() > 0 ? View.VISIBLE : View.GONE);
    }
}
