/*
 * Fills each row of the record list from a RecordBean: start time, duration and average heart
 * rate, an upload button and icon chosen by whether the record was uploaded, and a report label
 * colored by whether a report exists.
 */
package irc.cn.com.irchospital.record.longduration.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId, List<RecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {

        // Registers taps on these four views so they reach the adapter's child click listener
        // rather than the row as a whole.
        helper.addOnClickListener(R.id.ll_ecg);
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.ll_consult_doctor);
        helper.addOnClickListener(R.id.tv_upload);
        helper.setText(R.id.tv_time, DateUtil.getRecordTime(item.getStartTime()));
        // Duration is the difference of the two timestamps cast to int, e.g. start 1000 and end
        // 4661 give 3661, passed to secondToHHmmss as seconds.
        helper.setText(R.id.tv_duration, "记录时长：" + DateUtil.secondToHHmmss((int) (item.getEndTime() - item.getStartTime())));
        helper.setText(R.id.tv_avg_hr, "平均心率：" + item.getAvgHr() + "bpm");
        //判断是否上传过
        if (item.isUpload()) {
            helper.getView(R.id.tv_upload).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_upload_state, R.mipmap.record_icon_uploaded);
        } else {
            helper.getView(R.id.tv_upload).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_upload_state, R.mipmap.record_icon_upload_n);
        }
        //判断报告是否生成
        if (item.isReport()){
            helper.setTextColor(R.id.tv_report,mContext.getResources().getColor(R.color.colorTextBlue));
        }else {
            helper.setTextColor(R.id.tv_report,mContext.getResources().getColor(R.color.colorTextDarkGray));
        }
    }
}
