/*
 * Renders each ServiceBean as a list row showing its name, its original price struck through and
 * its discounted price.
 */
package irc.cn.com.irchospital.me.analysisservices.discountservice;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.text.DecimalFormat;
import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    public ServiceAdapter(int layoutResId, @Nullable List<ServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        // Prices are stored in hundredths and shown with two decimals: a shopPrice of 12900
        // becomes ￥129.00, and 5 becomes ￥0.05.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String originPrice = "￥" + decimalFormat.format(item.getShopPrice() / 100f);
        SpannableString spannableString = new SpannableString(originPrice);
        // The strikethrough spans the whole string, including the currency sign.
        spannableString.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_original_price, spannableString);

        helper.setText(R.id.tv_desc, item.getShopName());

        String currentPrice = "￥" + decimalFormat.format(item.getShopDiscountPrice() / 100f);
        helper.setText(R.id.tv_current_price, currentPrice);
    }
}
