/*
 * Binds one question to a card. The question title and note are always shown. The answer section
 * appears only when the item carries a message; otherwise a start-reply area is shown.
 */
package irc.cn.com.irchospital.home.knowledgecommunity;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class KnowledgeCommunityAdapter extends BaseQuickAdapter<KnowledgeCommunityBean, BaseViewHolder> {

    public KnowledgeCommunityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeCommunityBean item) {
        helper.setText(R.id.tv_q_title, item.getQuestion());
        helper.setText(R.id.tv_q_detail, item.getQuestionNote());
        // Every branch sets all three sections both ways, because recycled views may still carry
        // the last item's visibility.
        if (TextUtils.isEmpty(item.getMessage())) {
            helper.getView(R.id.cl_hot_a).setVisibility(View.GONE);
            helper.getView(R.id.cl_hot_a_content_section).setVisibility(View.GONE);
            helper.getView(R.id.cl_start_reply).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cl_hot_a).setVisibility(View.VISIBLE);
            helper.getView(R.id.cl_hot_a_content_section).setVisibility(View.VISIBLE);
            helper.getView(R.id.cl_start_reply).setVisibility(View.GONE);
            CircleImageView civReplierAvatar = (CircleImageView) helper.getView(R.id.civ_replier_avatar);
            Glide.with(mContext).load(item.getAvatar()).into(civReplierAvatar);
            // Appending "" makes the count a string, so setText does not read the number as a
            // resource id.
            helper.setText(R.id.tv_reply_num, item.getCommentNum() + "");
            helper.setText(R.id.tv_thums_up_num, item.getThumbsNum() + "");
            helper.setText(R.id.tv_replier_name, item.getNickName());
            helper.setText(R.id.tv_a, item.getMessage());
            // Visitors get a blank title and a hidden hospital line; any other user type shows
            // both.
            if ("visitor".equals(item.getUserType())) {
                helper.setText(R.id.tv_replier_title, "");
                helper.getView(R.id.tv_replier_hospital).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_replier_hospital).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_replier_title, item.getTitle());
                helper.setText(R.id.tv_replier_hospital, item.getHospital());
            }
        }

    }
}
