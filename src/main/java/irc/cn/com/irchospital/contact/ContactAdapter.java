/*
 * Binds each FamilyBean to a list row for BaseQuickAdapter, with the real name as the title and
 * the phone number as the detail, over a click-feedback background.
 */
package irc.cn.com.irchospital.contact;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.personinfo.family.FamilyBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<FamilyBean, BaseViewHolder> {

    private Context context;

    public ContactAdapter(Context context, int layoutResId, List<FamilyBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyBean item) {
        // The background is set on every bind, so recycled rows also carry the selector drawable.
        helper.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click_radius));
        helper.setText(R.id.tv_title, item.getRealName());
        helper.setText(R.id.tv_detail, item.getPhone());
    }

}
