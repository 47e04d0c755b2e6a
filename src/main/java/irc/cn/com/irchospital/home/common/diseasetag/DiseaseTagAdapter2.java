/*
 * Shows each string in the list as a disease name, using whatever single row layout the caller
 * passes to the constructor.
 */
package irc.cn.com.irchospital.home.common.diseasetag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class DiseaseTagAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public DiseaseTagAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_disease_name,item);
    }
}
