/*
 * Binds each DiseaseBean to a list row and styles its state label according to the mode set
 * through setType. Modes 0 and 2 show a follow label driven by getIsFollow, where 1 means
 * followed. Any other mode shows an add label driven by isAdd. Mode 2 also sets the disease name
 * to grey. setType does not refresh the list, so only rows bound after the call use the new mode.
 */
package irc.cn.com.irchospital.home.common.diseaselist.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.diseaselist.bean.DiseaseBean;

/*
 * *************************************************
 * 类作用：病种适配器
 * *************************************************
 */
@SuppressWarnings("all")
public class DiseaseAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> {
    /**
     * The default of 0 puts rows in follow mode.
     */
    private int type = 0;

    public DiseaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseBean item) {
        // Registers the state label with BaseQuickAdapter's item-child click handling, so taps on
        // it reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_disease_state);
        TextView stateTV = helper.getView(R.id.tv_disease_state);
        // For example, type 1 shows 添加/已添加, while type 0 or 2 falls through to the 关注/已关注 branch.
        if (this.type != 0 && type != 2) {
            if (item.isAdd()) {
                stateTV.setBackgroundResource(R.drawable.disease_list_added_bg);
                stateTV.setTextColor(Color.parseColor("#FFFFFF"));
                stateTV.setText("已添加");
            } else {
                stateTV.setBackgroundResource(R.drawable.disease_list_add_bg);
                stateTV.setTextColor(Color.parseColor("#15A5FE"));
                stateTV.setText("添加");
            }
        } else {
            if (item.getIsFollow() == 1) {
                stateTV.setBackgroundResource(R.drawable.disease_list_added_bg);
                stateTV.setTextColor(Color.parseColor("#FFFFFF"));
                stateTV.setText("已关注");
            } else {
                stateTV.setBackgroundResource(R.drawable.disease_list_add_bg);
                stateTV.setTextColor(Color.parseColor("#15A5FE"));
                stateTV.setText("关注");
            }
            // Only mode 2 greys the name; in mode 0 the name keeps the layout's own colour.
            if (this.type == 2) {
                TextView nameTV = helper.getView(R.id.tv_disease_name);
                nameTV.setTextColor(Color.parseColor("#494949"));
            }
        }
        helper.setText(R.id.tv_disease_name, item.getDisease());
    }
}
