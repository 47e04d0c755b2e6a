/*
 * Binds each MsgBean to one message-category row inflated from item_msg_center, showing an icon,
 * title, time, unread badge and preview text. getViewHolder creates a MyViewHolder for a row,
 * initView looks up that row's child views into fields, and setData fills them per position, so
 * initView must have run before setData can use those fields.
 */
package irc.cn.com.irchospital.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;

import irc.cn.com.irchospital.R;

/**
 * @Description:消息中心类型采用Adapter
 *
 */
public class MsgAdapter extends EaseBaseRecyclerViewAdapter<MsgBean> {

    /**
     * 返回ViewHolder
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_center, parent,
                false));
    }

    /**
     * ViewHolder
     */
    private class MyViewHolder extends ViewHolder<MsgBean> {

        private ImageView ivIcon;
        private TextView tvMsgName;
        private TextView tvMsgTime;
        private TextView tvMsgNum;
        private TextView tvMsgContent;

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            ivIcon = findViewById(R.id.iv_icon);
            tvMsgName = findViewById(R.id.tv_msg_name);
            tvMsgTime = findViewById(R.id.tv_msg_time);
            tvMsgNum = findViewById(R.id.tv_msg_num);
            tvMsgContent = findViewById(R.id.tv_msg_content);
        }

        @Override
        public void setData(MsgBean item, int position) {

            // The comment_message image is used as the placeholder while the icon from getImg
            // loads.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.comment_message);
            Glide.with(mContext)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getImg())
                    .into(ivIcon);
            tvMsgName.setText(item.getTitle());
            // Null or empty times are cleared explicitly, because a recycled row would otherwise
            // keep the previous item's time.
            if(item.getMsgTime() != null && item.getMsgTime().length() > 0){
                tvMsgTime.setText(item.getMsgTime());
            }else{
                tvMsgTime.setText("");
            }
            // The badge shows only for positive counts, for example 3 shows "3", while 0 or a
            // negative count hides it with GONE so it takes no space.
            if(item.getReadNum() > 0){
                tvMsgNum.setVisibility(View.VISIBLE);
                tvMsgNum.setText("" + item.getReadNum());
            }else{
                tvMsgNum.setVisibility(View.GONE);
            }
            // A message of only whitespace trims to length 0 and gets the fixed placeholder text
            // instead.
            if(item.getMessage() != null && item.getMessage().trim().length() > 0){
                tvMsgContent.setText(item.getMessage());
            }else{
                tvMsgContent.setText("暂无消息");
            }
        }
    }
}
