/*
 * Renders each cell of the visit-time grid from its type: 0 to 4 become fixed schedule labels, and
 * any other type, such as the 10 used for headers and row labels, shows the cell's own content.
 * Types 1 to 3 use the darker text colour; 0, 4 and every other type use the lighter gray.
 */
package irc.cn.com.irchospital.community.doctor.detail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class DoctorVisitTimeAdapter extends BaseQuickAdapter<DoctorVisitTimeBean, BaseViewHolder> {
    public DoctorVisitTimeAdapter(int layoutResId, List<DoctorVisitTimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorVisitTimeBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_content);
        if (item.getType() == 0) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            helper.setText(R.id.tv_content, "无");
        } else if (item.getType() == 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
            helper.setText(R.id.tv_content, "普通");
        } else if (item.getType() == 2) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
            helper.setText(R.id.tv_content, "专家");
        } else if (item.getType() == 3) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
            helper.setText(R.id.tv_content, "特需");
        } else if (item.getType() == 4) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            helper.setText(R.id.tv_content, "休息");
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
            helper.setText(R.id.tv_content, item.getContent());
        }
    }
}
