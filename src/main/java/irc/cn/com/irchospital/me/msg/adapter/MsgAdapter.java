package irc.cn.com.irchospital.me.msg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.me.msg.bean.MsgBean;

import java.util.List;

/**
 * 消息列表adapter
 */

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MsgAdapter(int layoutResId, List<MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        if (item.getTitle() != null){
            helper.setText(R.id.tv_title,item.getTitle());
        } else {
            helper.setText(R.id.tv_title, "");
        }
        if (item.getDetail() != null){
            helper.setText(R.id.tv_detail,item.getDetail());
        } else {
            helper.setText(R.id.tv_detail, "");
        }
        // The timestamp is in seconds and 0 means no time. It is multiplied by 1000 for
        // milliseconds, e.g. 1,500 s becomes 1,500,000 ms. With 0, the date and time fields are
        // cleared.
        if (item.getTimestamp() != 0){
            helper.setText(R.id.tv_date, DateUtil.getDateStrFromTimestamp(item.getTimestamp() * 1000,"MM-dd"));
            helper.setText(R.id.tv_time,DateUtil.getDateStrFromTimestamp(item.getTimestamp() * 1000,"HH:mm"));
        } else {
            helper.setText(R.id.tv_date, "");
            helper.setText(R.id.tv_time, "");
        }
    }
}
