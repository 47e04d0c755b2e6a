/*
 * Adapter whose items are drawable resource IDs. Each row, inflated from the layout ID passed in,
 * shows its item in the iv_pic image view.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.upload.before;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class LongImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LongImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_pic, item);
    }
}
