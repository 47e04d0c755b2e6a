/*
 * Fills one alert row per ItemBean: DiseaseUtils turns the disease type into a title and advice,
 * and DateUtil turns the start time into a display string.
 */
package irc.cn.com.irchospital.assistant;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class AssitantAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder> {

    public AssitantAdapter(int layoutResId, @Nullable List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Registers the measure button as a child click, so taps on it reach the adapter's
        // child-click listener rather than the row's item-click listener.
        helper.addOnClickListener(R.id.btn_jump_measure );
        // If the type matches none of the known codes, the map is empty and both lookups below
        // yield null.
        HashMap<String, String> disease = DiseaseUtils.getDiseaseByType(item.getDiseaseType());
        helper.setText(R.id.tv_disease_name, disease.get("name"));
        helper.setText(R.id.tv_advice,disease.get("advice"));
        helper.setText(R.id.tv_alert_time, DateUtil.getAlerTime(item.getStartTime()));
    }
}
