/*
 * Binds each DABean to one list row by writing a single multi-line text block: start time, disease
 * info, address and upload state.
 */
package irc.cn.com.irchospital.me.alertreport;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.healthDetection.bean.DABean;

import java.util.List;

public class AlertRecordAdapter extends BaseQuickAdapter<DABean, BaseViewHolder> {

    public AlertRecordAdapter(int layoutResId, @Nullable List<DABean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DABean item) {
        // The start time is cast to int before DateUtil formats it, and the upload flag picks one
        // of two fixed status labels.
        helper.setText(R.id.tv_alert_info,"发病时间："+ DateUtil.getDateStrFromTimestamp((int) item.getStartTime())
        +"\n疾病详情："+item.getDiseaseInfo()
        +"\n发布地点："+item.getDetailAddress()
        +"\n上传状态："+(item.isUpload()?"已上传":"待上传"));

    }
}
