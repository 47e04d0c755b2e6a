/*
 * Shows plain strings in a list where only the row at the checked position gets a blue title and
 * all other rows get dark grey text. Unlike the department list, it leaves row backgrounds
 * untouched.
 */
package irc.cn.com.irchospital.community.doctor.view;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class DepartmentPopuSubAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int checkedPosition;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public DepartmentPopuSubAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Both colours are set explicitly since a recycled row keeps whatever colour it was last
        // given.
        if (helper.getAdapterPosition() == checkedPosition)
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextBlue));
        else
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorTextDarkGray));
        tvTitle.setText(item);
    }
}
