/*
 * Binds each SearchDiseaseBean to a row of the layout passed to the constructor. Every row gets
 * the same fixed right-hand icon and shows the bean's illness text in tv_content.
 */
package irc.cn.com.irchospital.home.common.diseaselist.search;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class SearchDiseaseAdapter extends BaseQuickAdapter<SearchDiseaseBean,BaseViewHolder> {

    public SearchDiseaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiseaseBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_right_icon);
        ivIcon.setImageResource(R.drawable.ic_search_disease_add);
        helper.setText(R.id.tv_content, item.getIllness());
    }
}
