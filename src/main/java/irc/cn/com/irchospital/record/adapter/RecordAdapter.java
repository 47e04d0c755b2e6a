/*
 * Binds each RecordBean to a list row through BaseQuickAdapter. A row shows average heart rate,
 * date, start and end time, and data size, plus an upload button and report and consult entries.
 * The enabled state, labels and colours of those controls follow the record's upload and report
 * flags. Clicks on the button and the three entries are registered as child clicks for whoever
 * listens on the adapter.
 */
package irc.cn.com.irchospital.record.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.record.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId, @Nullable List<RecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // Registered on every bind; the adapter's item-child-click listener receives them, and
        // disabled views do not respond.
        helper.addOnClickListener(R.id.btn_upload).addOnClickListener(R.id.ll_report)
                .addOnClickListener(R.id.ll_ecg).addOnClickListener(R.id.ll_consult);
        helper.setText(R.id.tv_avg_hr, "平均心率：" + item.getAvgHr() + "bpm");
        helper.setText(R.id.tv_date, "时间  " + DateUtil.getRecordTime(item.getStartTime()));
        helper.setText(R.id.tv_start_time, "开始时间：" + DateUtil.getRecordStartTime(item.getStartTime()));
        helper.setText(R.id.tv_end_time, "结束时间：" + DateUtil.getRecordEndTime(item.getEndTime()));
        // A null dataSize shows a no-data label instead of concatenating "null".
        if (item.getDataSize() != null) {
            helper.setText(R.id.tv_data_size, "数据大小：" + item.getDataSize());
        } else helper.setText(R.id.tv_data_size, "无数据");
        LinearLayout llReport = helper.getView(R.id.ll_report);
        LinearLayout llConsult = helper.getView(R.id.ll_consult);
        ImageView ivReport = helper.getView(R.id.iv_report);
        ImageView ivConsult = helper.getView(R.id.iv_consult);
        TextView tvReport = helper.getView(R.id.tv_report);
        TextView tvConsult = helper.getView(R.id.tv_consult);
        // There are three states. Not uploaded: upload enabled, entries disabled and grey.
        // Uploaded without a report: button disabled and labelled uploaded, entries still grey.
        // Uploaded with a report: entries enabled, blue, and labelled view report.
        if (item.isUpload()) {
            // Every branch sets each view explicitly because rows are recycled, so state from a
            // previous item would otherwise remain.
            helper.getView(R.id.btn_upload).setEnabled(false);
            helper.setText(R.id.btn_upload, "已上传");
            if (item.isReport()) {
                llReport.setEnabled(true);
                llConsult.setEnabled(true);
                ivReport.setEnabled(true);
                ivConsult.setEnabled(true);
                helper.setText(R.id.tv_report, "查看报告");
                // mContext is supplied by BaseQuickAdapter.
                tvReport.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
                tvConsult.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
            } else {
                llReport.setEnabled(false);
                llConsult.setEnabled(false);
                ivReport.setEnabled(false);
                ivConsult.setEnabled(false);
                helper.setText(R.id.tv_report, "暂无报告");
                tvReport.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
                tvConsult.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            }
        } else {
            helper.getView(R.id.btn_upload).setEnabled(true);
            helper.setText(R.id.btn_upload, "数据上传");
            llConsult.setEnabled(false);
            llReport.setEnabled(false);
            ivReport.setEnabled(false);
            ivConsult.setEnabled(false);
            helper.setText(R.id.tv_report, "暂无报告");
            tvReport.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            tvConsult.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
        }
    }

}
