/*
 * Binds a mixed list of disease tags to two row layouts: item type 1 uses the fixed "add" layout
 * and item type 2 uses a titled tag row.
 */
package irc.cn.com.irchospital.home.common.diseasetag;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class DiseaseTagAdapter extends BaseMultiItemQuickAdapter<DiseaseTagBean, BaseViewHolder> {

    /**
     * Each bean's getItemType must return 1 or 2, because only those two numbers are mapped to a
     * layout here.
     */
    public DiseaseTagAdapter(List<DiseaseTagBean> data) {
        super(data);
        addItemType(1, R.layout.item_disease_tag_add);
        addItemType(2, R.layout.item_disease_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseTagBean item) {
        int type = item.getItemType();
        // Type 1 rows bind no data, so only type 2 rows get their title filled in.
        switch (type) {
            case 2:
                helper.setText(R.id.tv_disease_title, item.getTitle());
                break;
            case 1:
                break;
        }
    }
}
