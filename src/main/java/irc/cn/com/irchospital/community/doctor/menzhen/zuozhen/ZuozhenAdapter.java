/*
 * Fills one schedule row with date, weekday and hospital. It turns the numeric clinic type into a
 * type label and a status badge.
 */
package irc.cn.com.irchospital.community.doctor.menzhen.zuozhen;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class ZuozhenAdapter extends BaseQuickAdapter<ZuozhenBean, BaseViewHolder> {

    public ZuozhenAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZuozhenBean item) {
        // 日期
        helper.setText(R.id.tv_date, item.getDateTime());
        // 周
        helper.setText(R.id.tv_week, item.getWeekName());
        // 坐诊地点
        helper.setText(R.id.tv_hospital, item.getHospital());

        // Types 1, 2 and 3 are general, expert and special-needs clinics, each shown as open with
        // a blue badge. Any other value, such as 0, shows rest in both places with a green badge.
        if (item.getMs() == 1) {// 普通门诊
            helper.setText(R.id.tv_visit_type, "普通门诊");
            helper.setText(R.id.tv_is_rest, "出诊");
            helper.getView(R.id.tv_is_rest).setBackgroundResource(R.drawable.circle_angle_bg_blue_20);
        } else if (item.getMs() == 2) {// 专家门诊
            helper.setText(R.id.tv_visit_type, "专家门诊");
            helper.setText(R.id.tv_is_rest, "出诊");
            helper.getView(R.id.tv_is_rest).setBackgroundResource(R.drawable.circle_angle_bg_blue_20);
        } else if (item.getMs() == 3) {// 特需门诊
            helper.setText(R.id.tv_visit_type, "特需门诊");
            helper.setText(R.id.tv_is_rest, "出诊");
            helper.getView(R.id.tv_is_rest).setBackgroundResource(R.drawable.circle_angle_bg_blue_20);
        } else {// 休息
            helper.setText(R.id.tv_visit_type, "休息");
            helper.setText(R.id.tv_is_rest, "休息");
            helper.getView(R.id.tv_is_rest).setBackgroundResource(R.drawable.circle_angle_bg_green_20);
        }
    }
}
