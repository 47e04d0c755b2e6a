/*
 * Fills each item_deal_record row from a DealRecordBean: the type text, the amount converted from
 * fen to yuan, and the time formatted as year/month/day hour:minute:second.
 */
package irc.cn.com.irchospital.me.dealrecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;

import java.util.List;

public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean, BaseViewHolder> {
    public DealRecordAdapter(int layoutResId, List<DealRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean item) {
        if (item.getDealType() != null) {
            helper.setText(R.id.tv_deal_type, item.getDealType());
        }
        // The amount is stored in fen. For example, 1250 / 100.0f gives 12.5 and shows "12.5元",
        // and 1200 shows "12.0元".
        helper.setText(R.id.tv_deal_price, item.getDealPrice() / 100.0f + "元");
        helper.setText(R.id.tv_deal_time, DateUtil.getDateStrFromTimestamp(item.getDealTime(), "yyyy/MM/dd HH:mm:ss"));
    }
}
