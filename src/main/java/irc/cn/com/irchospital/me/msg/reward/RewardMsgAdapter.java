/*
 * Fills each reward-message row with the doctor's avatar, name, time, answer text and reward
 * title. Glide loads the avatar into a circular image view and shows the default doctor head while
 * loading and when loading fails.
 */
package irc.cn.com.irchospital.me.msg.reward;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class RewardMsgAdapter extends BaseQuickAdapter<RewardMsgBean, BaseViewHolder> {
    public RewardMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardMsgBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.doctor_default_head)
                .error(R.mipmap.doctor_default_head);
        CircleImageView civ = helper.getView(R.id.civ_avatar);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getAvatar()).into(civ);
        helper.setText(R.id.tv_name, item.getDoctorName());
        // This label is the same for every row; only the bean fields vary.
        helper.setText(R.id.tv_op_type, "参与了你的悬赏");
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_reply_content, item.getAnswer());
        helper.setText(R.id.tv_original_content, item.getTitle());
    }
}
