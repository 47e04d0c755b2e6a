/*
 * Binds one measurement record to a list row: a start time, a computed duration and an average
 * heart rate. It also registers the report and consult-doctor views so their clicks go to the
 * adapter's item-child click listener.
 */
package irc.cn.com.irchospital.record.usb;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;

public class USBRecordAdapter extends BaseQuickAdapter<USBRecordBean, BaseViewHolder> {

    public USBRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, USBRecordBean item) {
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.ll_consult_doctor);
        // Rows with no usable start time get both time labels cleared. Views are recycled, so this
        // stops a previous row's values from showing.
        if (item.getStartTime() != null && item.getStartTime().trim().length() > 0) {
            long startTime = Long.valueOf(item.getStartTime());
            long endTime = Long.valueOf(item.getEndTime());
            helper.setText(R.id.tv_time, DateUtil.getRecordTime(startTime));
            // The shown duration is the two parsed values' difference narrowed to int; for example
            // 1000 and 4600 give 3600.
            helper.setText(R.id.tv_duration, "记录时长：" + DateUtil.secondToHHmmss((int) (endTime - startTime)));
        } else {
            helper.setText(R.id.tv_time, "");
            helper.setText(R.id.tv_duration, "");
        }
        helper.setText(R.id.tv_avg_hr, "平均心率：" + item.getAvgHr() + "bpm");
    }
}
