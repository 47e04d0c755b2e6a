/*
 * Fills each service-order row from a ServiceOrderBean by copying five of its values into the
 * row's text views; the view with id tv_times shows the status value.
 */
package irc.cn.com.irchospital.me.order.service;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class ServiceOrderAdapter extends BaseQuickAdapter<ServiceOrderBean, BaseViewHolder> {

    public ServiceOrderAdapter(int layoutResId, List<ServiceOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceOrderBean item) {
        // Row views are looked up by id in item_service_order, the layout that
        // ServiceOrderActivity passes in.
        helper.setText(R.id.tv_start_time, item.getStartTime());
        helper.setText(R.id.tv_end_time, item.getEndTime());
        helper.setText(R.id.tv_order_time, item.getCreateTime());
        helper.setText(R.id.tv_data_size, item.getDataSize());
        helper.setText(R.id.tv_times, item.getStatus());
    }
}
