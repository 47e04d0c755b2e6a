/*
 * Fills each encyclopedia grid cell with the disease icon, loaded by Glide from the bean's icon
 * address, and the disease name.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

/**
 * 疾病百科
 */
public class DiseasesEncyclopediaAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> {
    public DiseasesEncyclopediaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseBean item) {
        // Glide is tied to the adapter's context, so image loads follow that context's lifecycle.
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_disease_icon));
        helper.setText(R.id.tv_disease_name, item.getIllness());
    }
}
