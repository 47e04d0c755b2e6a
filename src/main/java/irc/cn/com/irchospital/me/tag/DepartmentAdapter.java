package irc.cn.com.irchospital.me.tag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * First-level departments; the checked row is drawn selected. The caller redraws the old and new
 * checked rows when it changes the position.
 */
public class DepartmentAdapter extends BaseQuickAdapter<DepartmentBean, BaseViewHolder> {
    private int checkedPosition;

    public DepartmentAdapter(int layoutResId, List<DepartmentBean> data) {
        super(layoutResId, data);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean item) {
        helper.setText(R.id.tv_department, item.getDempFirstTitle());
        helper.getView(R.id.tv_department).setSelected(helper.getAdapterPosition() == checkedPosition);
    }
}
