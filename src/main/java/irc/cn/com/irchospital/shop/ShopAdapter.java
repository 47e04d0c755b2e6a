/*
 * Shows shop goods in rows of picture, name and price.
 */
package irc.cn.com.irchospital.shop;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

/**
 * Goods of the shop: picture, name and price.
 */
public class ShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout, and it must contain tv_title, tv_price and iv_img, because
     * convert looks up all three.
     */
    public ShopAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        // The price string is shown as given after the ¥ sign, with no number formatting; for
        // example "99.00" shows as ¥99.00.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_price, "¥" + item.getPrice());
        // Glide loads the image asynchronously and replaces any earlier request on the same
        // ImageView, so a recycled row does not show its old picture.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_img));
    }
}
