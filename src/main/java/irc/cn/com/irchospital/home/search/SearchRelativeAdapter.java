/*
 * Binds search suggestion rows, choosing between two row layouts by item type. For type-0 rows
 * whose content starts with the text given to setSearchText, that matching prefix is tinted; other
 * rows show their content as plain text. The search text is read during binding, so it must be set
 * before new data arrives.
 */
package irc.cn.com.irchospital.home.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class SearchRelativeAdapter extends BaseMultiItemQuickAdapter<SearchRelativeContentBean, BaseViewHolder> {
    /**
     * Typed text that produced the current data. Type-0 rows use it as the prefix to highlight.
     */
    private String searchText;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public SearchRelativeAdapter(List<SearchRelativeContentBean> data) {
        super(data);
        // Item type 0 uses the type2 layout and item type 1 uses the type1 layout. Both layouts
        // hold a tv_content view.
        addItemType(0, R.layout.item_search_relative_type2);
        addItemType(1, R.layout.item_search_relative_type1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRelativeContentBean item) {
        if(item.getItemType() == 0){
            if(item.getInfoContent().startsWith(searchText)){
                SpannableString spannableString = new SpannableString(item.getInfoContent());
                // The span runs from index 0 up to the length of the search text. For example,
                // with search text "ab" and content "abc", only "ab" is tinted #15A5FE.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#15A5FE")), 0, searchText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_content, spannableString);
            }else{
                helper.setText(R.id.tv_content, item.getInfoContent());
            }
        }else{
            helper.setText(R.id.tv_content, item.getInfoContent());
        }
    }

}
