/*
 * Binds each RewardDetailBean to one list row, showing the doctor's name followed by 医生 (doctor)
 * and the amount received as the price divided by 100.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

public class RewardDetailAdapter extends BaseQuickAdapter<RewardDetailBean, BaseViewHolder> {


	public RewardDetailAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, RewardDetailBean item) {
		helper.setText(R.id.tv_name, item.getDoctorName() + "医生");
		helper.setText(R.id.tv_money, "获得¥:" + item.getPrice() / 100);
	}
}
