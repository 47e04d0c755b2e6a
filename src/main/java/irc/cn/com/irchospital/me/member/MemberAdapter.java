/*
 * Binds member card entries to list rows in two layouts. An entry whose css index is 6 fills the
 * signing-doctor row with an avatar, a shortened name, a title, a specialty, an optional grade and
 * an expiry text. Any other index fills the member card row, where the index decides which tags,
 * buttons, texts and colors appear. Both paths cut the end time to its first ten characters before
 * adding the expiry suffix. Rows are recycled, so the branches set visibility explicitly instead
 * of relying on layout defaults.
 */
package irc.cn.com.irchospital.me.member;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

import java.util.List;

public class MemberAdapter extends BaseMultiItemQuickAdapter<MemberBean.UserCardInfoListBean, BaseViewHolder> {
    /**
     * Type 1 maps to the member card layout and type 2 to the signing-doctor layout; the base
     * adapter inflates the layout registered for each item's type, while convert decides what to
     * fill by the css index.
     */
    public MemberAdapter( List<MemberBean.UserCardInfoListBean> data) {
        super(data);
        addItemType(1, R.layout.item_member);
        addItemType(2 , R.layout.item_signing_doctor);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean.UserCardInfoListBean item) {
        if(item.getCssIndex() == 6){ //签约医生
            CircleImageView civHead = helper.getView(R.id.civ_avatar);
            // The default doctor head is shown while the avatar loads and replaces it when loading
            // fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.doctor_default_head)
                    .error(R.mipmap.doctor_default_head);
            Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(item.getAvatar()).into(civHead);

            // Names longer than four characters are cut, so a six-character name shows its first
            // four plus "..."; null or shorter names are set unchanged.
            if(item.getDoctorName()!=null && item.getDoctorName().length()>4){
               helper.setText(R.id.tv_name,item.getDoctorName().substring(0,4)+"...");
            }else  helper.setText(R.id.tv_name,item.getDoctorName());
            helper.setText(R.id.tv_doctor_title,item.getHospitalGrade());
            helper.setText(R.id.tv_doctor_desc,item.getDoctorGoodAt() );
            // Both visibility states are set, because a recycled row may still show the grade of
            // an earlier entry.
            if(item.getGrade()==null || item.getGrade().length()==0){
                helper.getView(R.id.tv_hospital_grade).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_hospital_grade).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hospital_grade,item.getGrade());
            }
            // An end time longer than ten characters keeps only its first ten, so a 19-character
            // value becomes 10 characters; shorter values are used as they are.
            String endTime = item.getEndTime();
            if(item.getEndTime()!=null && item.getEndTime().length()>10){
                endTime = item.getEndTime().substring(0,10);
            }
            helper.setText(R.id.tv_time,endTime+"到期");

        }else {
            helper.setText(R.id.tv_title, item.getTitle());
        TextView bottomLeft = helper.getView(R.id.tv_bottom_left);
        // The top-right button is hidden first, and only indexes 4 and 5 show it again.
        int cssIndex = item.getCssIndex();
        //右上角按钮默认隐藏
        helper.getView(R.id.ll_top_right_btn).setVisibility(View.GONE);
        String endTime = item.getEndTime();
        if(item.getEndTime()!=null && item.getEndTime().length()>10){
            endTime = item.getEndTime().substring(0,10);
        }
        // Indexes 1 and 7 share the rent tag, the details link and the detail text on the bottom
        // left; 1 shows the expiry date, while 7 shows the overdue, awaiting-return text in a
        // different color.
        if (cssIndex == 1 || cssIndex == 7) {
            helper.getView(R.id.tv_is_rent).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_top_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_top_right_btn).setVisibility(View.GONE);
            TextView textView = helper.getView(R.id.tv_bottom_right);
            textView.setVisibility(View.VISIBLE);
            if (cssIndex == 1) {
                bottomLeft.setTextColor(Color.parseColor("#15A5FE"));
                textView.setTextColor(Color.parseColor("#CECECE"));
                textView.setText(endTime + "到期");
            } else {
                bottomLeft.setTextColor(Color.parseColor("#222222"));
                textView.setTextColor(Color.parseColor("#EC281C"));
                textView.setText("已到期，待归还");
            }
            helper.setText(R.id.tv_top_right, "详情");
            helper.setText(R.id.tv_bottom_left, item.getDetail());
        } else {
            // Other indexes hide the rent tag and details link; 2 through 5 then set their own
            // texts, and any other index keeps only the settings made up to here.
            bottomLeft.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_is_rent).setVisibility(View.GONE);
            helper.getView(R.id.tv_top_right).setVisibility(View.GONE);
            if (cssIndex == 2) {
                //服务次数
                helper.getView(R.id.tv_bottom_right).setVisibility(View.GONE);
                bottomLeft.setTextColor(Color.parseColor("#222222"));
                bottomLeft.setText("服务次数：" + item.getDetail() + "次");
            } else if (cssIndex == 3) { //优惠券
                helper.getView(R.id.tv_bottom_right).setVisibility(View.VISIBLE);
                bottomLeft.setTextColor(Color.parseColor("#15A5FE"));
                bottomLeft.setText("免费签约");
                helper.setTextColor(R.id.tv_bottom_right, Color.parseColor("#CECECE"));
                helper.setText(R.id.tv_bottom_right,"本优惠券"+endTime+"到期");
            } else if (cssIndex==4) {  //购药
                bottomLeft.setVisibility(View.GONE);
                helper.getView(R.id.ll_top_right_btn).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_top_right_btn, "去购药");
                helper.getView(R.id.tv_bottom_right).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_bottom_right, Color.parseColor("#CECECE"));
                helper.setText(R.id.tv_bottom_right,endTime+"到期");
            }else if(cssIndex==5){//问诊次数
                helper.getView(R.id.ll_top_right_btn).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_top_right_btn, "去问诊");
                helper.getView(R.id.tv_bottom_right).setVisibility(View.GONE);
                bottomLeft.setTextColor(Color.parseColor("#222222"));
                bottomLeft.setText("服务次数：" + item.getDetail() + "次");
            }
        }
    }
    }
}
