/*
 * Binds each CommonListBean's title and detail into a row of the device management list and styles
 * the row by its layout position. Position 0 gets a top-rounded background, position 3 a
 * bottom-rounded background with the right arrow shown, and any other position a plain background
 * with the arrow hidden. setContext must be called before the first bind, because convert loads
 * every background drawable through that context.
 */
package irc.cn.com.irchospital.me.device;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.CommonListBean;

import java.util.List;

public class DeviceManagerAdapter extends BaseQuickAdapter<CommonListBean, BaseViewHolder> {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public DeviceManagerAdapter(int layoutResId, List<CommonListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_detail, item.getDetail());
        // Styling depends only on the row index, not on the item. For example, with five rows,
        // rows 1, 2 and 4 all take the plain middle style, and only row 3 shows the arrow.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.iv_right_arrow).setVisibility(View.GONE);
            helper.getView(R.id.cl_device_manage).setBackground(context.getResources()
                    .getDrawable(R.drawable.selector_item_click_top_radius));
        } else if (helper.getLayoutPosition() == 3) {
            helper.getView(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            helper.getView(R.id.cl_device_manage).setBackground(context.getResources()
                    .getDrawable(R.drawable.selector_item_click_bottom_radius));
        } else {
            helper.getView(R.id.iv_right_arrow).setVisibility(View.GONE);
            helper.getView(R.id.cl_device_manage).setBackground(context.getResources()
                    .getDrawable(R.drawable.selector_item_click));

        }
    }
}
