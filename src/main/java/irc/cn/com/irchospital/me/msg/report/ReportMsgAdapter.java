/*
 * Binds each ReportMsgBean to a row: the creation time always, then an icon chosen by message type
 * and read state. Type "2" uses the quick ECG icons and any other type the long-term ECG icons.
 * Read items show a description made of the user name plus the report kind, and unread items hide
 * it.
 */
package irc.cn.com.irchospital.me.msg.report;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class ReportMsgAdapter extends BaseQuickAdapter<ReportMsgBean, BaseViewHolder> {
    public ReportMsgAdapter(int layoutResId, @Nullable List<ReportMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportMsgBean item) {
        helper.setText(R.id.tv_msg_time, item.getCreateTime());
        //设置报告类型
        if ("2".equals(item.getMsgType())) {//快速心电
            //设置是否是已阅状态
            if (item.getIsRead() == 1) {
                //需要改变一下图标，根据是否点击,判断是否是已阅或未读
                helper.setImageResource(R.id.iv_msg_pic, R.mipmap.reprot_msg_quick_read);
                // Visibility is set on every bind because rows are recycled: an unread row leaves
                // the description GONE, so a read row reusing it must make it visible again.
                helper.getView(R.id.tv_msg_desc).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_msg_desc, item.getUserName() + "快速心电监测报告");
            } else {
                helper.setImageResource(R.id.iv_msg_pic, R.mipmap.reprot_msg_quick_unread);
                helper.getView(R.id.tv_msg_desc).setVisibility(View.GONE);
            }
        } else {
            //设置是否是已阅状态
            if (item.getIsRead() == 1) {
                //需要改变一下图标，根据是否点击,判断是否是已阅或未读
                helper.setImageResource(R.id.iv_msg_pic, R.mipmap.reprot_msg_long_read);
                helper.getView(R.id.tv_msg_desc).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_msg_desc,  item.getUserName() + "长程心电监测报告");
            } else {
                helper.setImageResource(R.id.iv_msg_pic, R.mipmap.reprot_msg_long_unread);
                helper.getView(R.id.tv_msg_desc).setVisibility(View.GONE);
            }
        }


    }
}
