/*
 * Binds each work place to one picker row by writing its name into the row's text view, using the
 * layout passed to the constructor.
 */
package irc.cn.com.irchospital.community.doctor.menzhen.chooseworkplace;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class ChooseWorkPlaceAdapter extends BaseQuickAdapter<WorkPlaceBean, BaseViewHolder> {

    public ChooseWorkPlaceAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkPlaceBean item) {
        helper.setText(R.id.tv_work_place, item.getWorkPlaceName());
    }
}
