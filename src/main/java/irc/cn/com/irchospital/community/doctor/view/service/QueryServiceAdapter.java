/*
 * Renders strings into rows and marks only the row at the checked position as selected. The visual
 * difference is left to whatever the title view draws for its selected state.
 */
package irc.cn.com.irchospital.community.doctor.view.service;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class QueryServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected until changed. Rows only rebind after the adapter
     * is notified.
     */
    private int checkedPosition;

    private boolean reset;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public QueryServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_doctor_title);
        tvTitle.setText(item);
        if (helper.getAdapterPosition() == checkedPosition)
            tvTitle.setSelected(true);
        else
            tvTitle.setSelected(false);
    }
}
