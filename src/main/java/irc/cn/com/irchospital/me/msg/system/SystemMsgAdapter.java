/*
 * Fills each system-message row: it sets the type, title, time and text, shows or hides the unread
 * dot, and loads the icon with Glide.
 */
package irc.cn.com.irchospital.me.msg.system;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgBean, BaseViewHolder> {
    public SystemMsgAdapter(int layoutResId, List<SystemMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean item) {
        helper.setText(R.id.tv_msg_type, item.getTitle())
                .setText(R.id.tv_msg_title, item.getSyatemTitle())
                .setText(R.id.tv_msg_time, item.getCreateTime())
                .setText(R.id.tv_msg_desc, item.getMessage());
        // Only isRead == 1 hides the dot. Both branches set visibility because recycled rows keep
        // their previous state.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.civ_msg_state).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.civ_msg_state).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.iv_msg_icon);
        // The same image is used as the placeholder and the error image, so the icon shows that
        // image while loading and after a failed load.
        RequestOptions options = new RequestOptions().error(R.mipmap.system_message).placeholder(R.mipmap.system_message);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getMessageUrl()).into(imageView);
    }
}
