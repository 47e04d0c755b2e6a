/*
 * Fills one list row per answer to a reward question. Each row shows the doctor's avatar, name,
 * department, title, hospital and answer time, plus analysis and advice texts with bold labels.
 * The reward button's colours and label depend on the answer's status. Clicks on that button are
 * routed to the adapter's child-click listener rather than handled here.
 */
package irc.cn.com.irchospital.me.reward.detail.question;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class AnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    public AnswerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {
        // Hides the divider only on the last row; with 3 answers, position 2 hides it while
        // positions 0 and 1 show it. Both branches set visibility because a recycled holder keeps
        // the previous row's state.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.vw_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.vw_line).setVisibility(View.VISIBLE);
        }

        TextView tvReward = helper.getView(R.id.tv_reward);
        // Status 3 gets the yellow text, border and label; every other status gets the blue ones.
        if (item.getStatus() == 3) {
            tvReward.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
            tvReward.setBackgroundResource(R.drawable.circle_angle_border_yellow_20);
            tvReward.setText("已答赏");
        } else {
            tvReward.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
            tvReward.setBackgroundResource(R.drawable.circle_angle_border_blue_20);
            tvReward.setText("去答赏");
        }

        //加载头像
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.doctor_default_head)
                .error(R.mipmap.doctor_default_head);
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        // Glide shows the default doctor head while the avatar loads and also when the load fails.
        Glide.with(mContext).applyDefaultRequestOptions(options)
                .load(item.getAvatar()).into(civAvatar);
        helper.setText(R.id.tv_name, item.getDoctorName());
        helper.setText(R.id.tv_department, item.getDepartment());
        helper.setText(R.id.tv_doctor_title, item.getHospitalGrade());
        helper.setText(R.id.tv_hospital, item.getHospital());
        helper.setText(R.id.tv_time, item.getAnswerTime());
        // Registers the reward button so its clicks reach the child-click listener set on this
        // adapter, together with the item position.
        helper.addOnClickListener(R.id.tv_reward);

        SpannableString descSpanStr = new SpannableString("病情分析：" + item.getConsuiting());
        SpannableString adviceSpanStr = new SpannableString("指导意见：" + item.getSuggest());
        StyleSpan descBoldSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 3, the four label characters before the colon. The same StyleSpan
        // instance is applied to both strings.
        descSpanStr.setSpan(descBoldSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        adviceSpanStr.setSpan(descBoldSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_desc, descSpanStr);
        helper.setText(R.id.tv_advice, adviceSpanStr);
    }
}
