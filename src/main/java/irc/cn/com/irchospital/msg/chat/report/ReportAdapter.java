/*
 * Fills one report row from a ReportBean. It registers the view and send areas as child click
 * targets for the hosting screen, and writes four labelled text fields. Only the gender string "1"
 * shows 男; null, "0" or any other value shows 女.
 */
package irc.cn.com.irchospital.msg.chat.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    public ReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        helper.addOnClickListener(R.id.ll_check_report);
        helper.addOnClickListener(R.id.ll_send_report);
        helper.setText(R.id.tv_patient_name,"患者姓名：" + item.getRealName());
        helper.setText(R.id.tv_patient_sex,"患者性别：" + ("1".equals(item.getGender()) ? "男" : "女"));
        helper.setText(R.id.tv_report_num,"报告编号：" + item.getReportId());
        helper.setText(R.id.tv_report_time,"报告时间：" + item.getReportTime());
    }
}
