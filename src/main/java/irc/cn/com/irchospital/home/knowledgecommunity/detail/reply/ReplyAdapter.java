/*
 * Binds one ReplyBean to each recycled reply row: avatar through Glide, name, time, like count and
 * icon, content text, and a doctor-only title and hospital. Each conditional sets the view in both
 * of its cases, so a recycled row keeps nothing from the reply it showed before. Clicks on the
 * like count are handed to the hosting activity as child clicks.
 */
package irc.cn.com.irchospital.home.knowledgecommunity.detail.reply;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class ReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {

    public ReplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // The default head image shows while the avatar loads.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getReplyAvatar()).into((ImageView) helper.getView(R.id.civ_avatar));
        helper.setText(R.id.tv_name, item.getReplyName());
        helper.setText(R.id.tv_thumb_up, "" + item.getThumbUpNum());
        TextView tvThumbUp = helper.getView(R.id.tv_thumb_up);
        // Routes taps on the count to the adapter's OnItemChildClickListener; ReplyDetailActivity
        // uses that to like this reply.
        helper.addOnClickListener(R.id.tv_thumb_up);
        helper.setText(R.id.tv_time, item.getReplyTime());
        // Only the value 1 shows the liked icon; any other value shows the unliked one.
        if (item.getIsThumbUp() == 1) {
            tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_s, 0);
        } else {
            tvThumbUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_u, 0);
        }

        // A non-empty passive name means this reply answers another reply, so the content gets a
        // prefix naming that person.
        if ((item.getPassiveReplyName() != null) && (item.getPassiveReplyName().length() > 0)) {
            String name = item.getPassiveReplyName();
            String s = "\t" + item.getReplyMessage();
            final String content = "回复：" + name + s;
            final SpannableString spannableStringBuilder = new SpannableString(content);
            // The prefix is three characters, so the span starts at index 3 and colours just the
            // name; for a four-character name it covers indices 3 to 6, leaving the tab and the
            // message uncoloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorText15a5fe))
                    , 3, 3 + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableStringBuilder);
        } else {
            helper.setText(R.id.tv_content, item.getReplyMessage());
        }

        // Only the exact string "doctor" shows the hospital line; any other type, including null,
        // hides it and blanks the title.
        if ("doctor".equals(item.getUserType())) {
            helper.getView(R.id.tv_hospital).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_doctor_title, item.getTitle());
            helper.setText(R.id.tv_hospital, item.getHospital());
        } else {
            helper.getView(R.id.tv_hospital).setVisibility(View.GONE);
            helper.setText(R.id.tv_doctor_title, "");
        }
    }
}
