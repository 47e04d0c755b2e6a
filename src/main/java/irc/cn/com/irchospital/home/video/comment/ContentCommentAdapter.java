/*
 * Binds each ContentCommentBean to an item_content_comment row: the avatar loaded with Glide, the
 * name, the like count and icon, the message, the doctor details, and either the post time or a
 * preview of the latest reply. tv_thumb_up is registered as a child click target, so taps on it
 * reach CommentFragment.onItemChildClick along with the row position.
 */
package irc.cn.com.irchospital.home.video.comment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;

public class ContentCommentAdapter extends BaseQuickAdapter<ContentCommentBean, BaseViewHolder> {

    public ContentCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentCommentBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView)helper.getView(R.id.civ_avatar));
        helper.setText(R.id.tv_name, item.getName());

        // Concatenating with "" turns the numeric count into text before it is set.
        helper.setText(R.id.tv_thumb_up, item.getThumbUpNum() + "");
        TextView tv = helper.getView(R.id.tv_thumb_up);
        helper.addOnClickListener(R.id.tv_thumb_up);
        // An isThumbUp of 1 puts the filled icon at the end of the count; any other value shows
        // the empty icon.
        if (item.getIsThumbUp() == 1) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_s, 0);
        } else {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thumbs_up_u, 0);
        }

        helper.setText(R.id.tv_content, item.getMessage());

        // Rows are recycled, so the non-doctor branch hides the hospital and blanks the title to
        // clear values left by an earlier doctor row.
        if ("doctor".equals(item.getUserType())) {
            helper.getView(R.id.tv_hospital).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_doctor_title, item.getTitle());
            helper.setText(R.id.tv_hospital, item.getHospital());
        } else {
            helper.getView(R.id.tv_hospital).setVisibility(View.GONE);
            helper.setText(R.id.tv_doctor_title, "");
        }

        // With no replies the reply section is hidden and the creation time is shown, formatted
        // like 2020-01-31 08:05:09.
        if (item.getReplyNum() == 0) {
            helper.getView(R.id.cl_reply_section).setVisibility(View.GONE);
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, DateUtil.getDateStrFromTimestamp(Long.valueOf(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.getView(R.id.cl_reply_section).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_reply_content, item.getReplyMessage());
            // For a single reply the count line is hidden; for 3 replies it reads "共3条回复>>".
            if (item.getReplyNum() == 1) {
                helper.getView(R.id.tv_reply_num).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_reply_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_reply_num, "共" + item.getReplyNum() + "条回复>>");
            }

            // For a reply name "abc" the text is "abc（作者）：" (8 chars): the first span colors 0–3
            // (the name), the second colors 3–7 (the four-char author tag), and the third colors
            // 7–8 (the colon).
            if (item.getReplyIsAuthor() == 1) {
                String personName = item.getReplyName();
                SpannableString span = new SpannableString(personName + "（作者）：");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorText15a5fe));
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorTextcecece));
                ForegroundColorSpan graySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorText999999));
                span.setSpan(blueSpan, 0, personName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(blackSpan, personName.length(), personName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(graySpan, personName.length() + 4, personName.length() + 4 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_reply_person, span);
            } else {
                helper.setText(R.id.tv_reply_person, item.getReplyName() + "：");
            }
        }
    }
}
