/*
 * Binds each CommonListBean to a row: icon and title from the bean, a red dot toggled by its flag,
 * and a background chosen by its radius code.
 */
package irc.cn.com.irchospital.me;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.CommonListBean;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<CommonListBean, BaseViewHolder> {

    /**
     * The layout must contain iv_image, tv_title and civ_red_point, since convert looks up those
     * ids.
     */
    public MyAdapter(int layoutResId, List<CommonListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListBean item) {
        helper.setImageResource(R.id.iv_image, item.getImage());
        helper.setText(R.id.tv_title, item.getTitle());
        // Both branches set visibility because recycled rows keep the previous state; GONE also
        // frees the dot's space.
        if(item.isShowRedPoint()){
            helper.getView(R.id.civ_red_point).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.civ_red_point).setVisibility(View.GONE);
        }
        // Code 1 selects top-rounded, 2 bottom-rounded, 3 the unrounded selector; any other value,
        // such as 0, gets the fully rounded one.
        if(item.getRadius() == 1){
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_click_top_radius));
        }else if(item.getRadius() == 2){
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_click_bottom_radius));
        }else if(item.getRadius() == 3){
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_click));
        }else{
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_click_radius));
        }
    }
}
