/*
 * Binds department entries into list rows. The one row whose adapter position equals the checked
 * position gets a white background and a blue title. Every other row gets a grey background with
 * dark grey text. The title text comes from getDempFirst.
 */
package irc.cn.com.irchospital.community.doctor.view;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.community.doctor.QueryDoctorBean;

public class DepartmentPopuAdapter extends BaseQuickAdapter<QueryDoctorBean.DempBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another index. The setter
     * only stores the index and does not redraw rows by itself.
     */
    private int checkedPosition;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public DepartmentPopuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryDoctorBean.DempBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Both branches set background and colour because recycled rows would otherwise keep the
        // look they were last given.
        if (helper.getAdapterPosition() == checkedPosition) {
            helper.itemView.setBackgroundResource(R.color.white);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
        } else {
            helper.itemView.setBackgroundResource(R.color.colorf0f0f0);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
        }
        tvTitle.setText(item.getDempFirst());
    }
}
