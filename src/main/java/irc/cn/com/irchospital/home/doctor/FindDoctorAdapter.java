/*
 * Binds each top-level department to a grid cell, loading its icon URL with Glide and showing its
 * title.
 */
package irc.cn.com.irchospital.home.doctor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class FindDoctorAdapter extends BaseQuickAdapter<FirstDepartmentBean, BaseViewHolder> {
    public FindDoctorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstDepartmentBean item) {
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_disease_icon));
        helper.setText(R.id.tv_disease_name, item.getTitle());
    }
}
