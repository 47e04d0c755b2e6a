/*
 * Binds each QtcBean to one row of the QTC record list. The ECG and report areas are registered as
 * child-click targets, so taps on them reach the host's OnItemChildClickListener; the time,
 * duration and before- and after-exercise QTc labels are filled from the bean.
 */
package irc.cn.com.irchospital.record.qtc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.qtc.QtcBean;

public class QtcAdapter extends BaseQuickAdapter<QtcBean, BaseViewHolder> {
    public QtcAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void convert(BaseViewHolder helper, QtcBean item) {
        //添加每个子项布局中的点击事件
        helper.addOnClickListener(R.id.ll_ecg);//查看心电图
        helper.addOnClickListener(R.id.ll_report);//查看报告
        helper.setText(R.id.tv_time, DateUtil.getRecordTime(item.getStartTime()));
        // Duration is endTime minus startTime before DateUtil formats it; e.g. a start of 600 and
        // an end of 1500 gives 900.
        helper.setText(R.id.tv_duration, "记录时长：" + DateUtil.secondToHHmmss(item.getEndTime() - item.getStartTime()));
        helper.setText(R.id.tv_before_motion, "运动前QTc数值: " + item.getBeforeMotion2mQtc() + "ms");
        helper.setText(R.id.tv_after_motion, "运动后QTc数值: " + item.getAfterMotion8mQtc() + "ms");

    }
}
