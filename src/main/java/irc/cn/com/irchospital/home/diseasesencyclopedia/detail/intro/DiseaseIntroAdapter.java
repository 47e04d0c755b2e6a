/*
 * Fills tv_title and tv_content of the given row layout from each InfoBean's title and content.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia.detail.intro;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

/**
 * Sections of a disease introduction: a heading and its text.
 */
public class DiseaseIntroAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    /**
     * The adapter starts with no items, and the layout must contain both ids.
     */
    public DiseaseIntroAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
    }
}
