/*
 * Binds one doctor entry to a recycled list row. It loads the avatar, shortens long names and
 * shows or hides the grade line. It switches the price area between a no-service state and the
 * consultation prices. Every view whose visibility depends on the item is set in both branches, so
 * a reused row keeps nothing from the item it showed before.
 */
package irc.cn.com.irchospital.community.doctor;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;

public class DoctorAdapter extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {
    public DoctorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorBean item) {
        // Registers the consult button with the adapter, so its taps reach the owner's child-click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.btn_consult);
        CircleImageView head = (CircleImageView) helper.getView(R.id.civ_avatar);
        // The same default head image is used while loading and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.doctor_default_head)
                .error(R.mipmap.doctor_default_head);
        Glide.with(mContext)
                .applyDefaultRequestOptions(options)
                .load(item.getAvatar())
                .into(head);
        // Names longer than four characters are cut. For example, a six-character name keeps its
        // first four characters and gets "..." appended. A null name goes straight to setText.
        if (item.getDoctorName() != null && item.getDoctorName().length() > 4)
            helper.setText(R.id.tv_name, item.getDoctorName().substring(0, 4) + "...");
        else
            helper.setText(R.id.tv_name, item.getDoctorName());
        helper.setText(R.id.tv_doctor_title, item.getHospitalGrade());
        // A null or empty grade hides its view with GONE, so no blank gap is left.
        if (item.getGrade() != null && item.getGrade().length() != 0) {
            helper.getView(R.id.tv_hospital_grade).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hospital_grade, item.getGrade());
        } else helper.getView(R.id.tv_hospital_grade).setVisibility(View.GONE);
        helper.setText(R.id.tv_department, item.getDepartment());
        helper.setText(R.id.tv_medical_data_num, "科普：" + item.getScienceNum());

        // A value of 0 means no consultation service. The second discount line uses INVISIBLE
        // here, so it keeps its space while the other price views collapse.
        if (item.getIsConsultationService() == 0) {
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_discount_price1).setVisibility(View.GONE);
            helper.getView(R.id.tv_discount_price2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_no_service).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_ask_doctor, R.drawable.ic_ask_doctor_disable);
        } else {
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_discount_price1).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_no_service).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_ask_doctor, R.drawable.ic_ask_doctor_enable);
            helper.setText(R.id.tv_discount_price1, item.getImgTestMsg());
            // The price and annual fee are divided by 100 for display, so a stored 2000 is shown
            // as twenty. Tabs separate the parts of the price line.
            if (item.getIsAnnualFee() == 1) {
                helper.setText(R.id.tv_price,
                        "图文\t¥" +
                                item.getPrice() / 100 +
                                "\t\t年费\t¥" +
                                item.getAnnualFee() / 100);
                helper.getView(R.id.tv_discount_price2).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_discount_price2, item.getAnnualFeeMsg());
            } else {
                helper.getView(R.id.tv_discount_price2).setVisibility(View.GONE);
                helper.setText(R.id.tv_price, "图文\t¥" + item.getPrice() / 100);
            }
        }
        helper.setText(R.id.tv_hospital, item.getHospital());
        // A description that is only whitespace counts as empty and shows "无" after the label.
        if (item.getGoodAt() == null || item.getGoodAt().trim().length() == 0)
            helper.setText(R.id.tv_doctor_desc, "擅长领域：" + "无");
        else helper.setText(R.id.tv_doctor_desc, "擅长领域：" + item.getGoodAt());
    }
}
