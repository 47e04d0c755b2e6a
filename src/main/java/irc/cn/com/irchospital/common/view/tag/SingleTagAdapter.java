/*
 * Binds each disease tag into a list row by showing its illness name in the tag text view, using
 * the row layout the caller passes to the constructor.
 */
package irc.cn.com.irchospital.common.view.tag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.bean.DiseaseTag;

public class SingleTagAdapter extends BaseQuickAdapter<DiseaseTag, BaseViewHolder> {
    public SingleTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseTag item) {
        helper.setText(R.id.tv_tag,item.getIllness());
    }


}
