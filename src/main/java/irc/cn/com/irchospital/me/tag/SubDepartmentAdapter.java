/*
 * Shows a list of strings, one per row, each written into the row's tv_department view.
 */
package irc.cn.com.irchospital.me.tag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

/**
 * Second-level departments of the chosen first-level one.
 */
public class SubDepartmentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SubDepartmentAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Unlike DepartmentAdapter, this adapter gives its rows no selected state.
        helper.setText(R.id.tv_department, item);
    }
}
