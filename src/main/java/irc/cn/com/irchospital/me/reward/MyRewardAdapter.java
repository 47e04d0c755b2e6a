/*
 * Fills one reward-question row for a RecyclerView from a MyRewardBean. It loads the avatar image
 * with Glide and writes the name, the combined sex-and-age text, the time, the title, the price
 * and the detail text into the row.
 */
package irc.cn.com.irchospital.me.reward;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<MyRewardBean, BaseViewHolder> {
    public MyRewardAdapter(int layoutResId, List<MyRewardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRewardBean item) {
        // The default avatar shows while the image loads and also when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar);
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.civ_avatar));
        helper.setText(R.id.tv_name,item.getNickName());
        StringBuilder sb=new StringBuilder();
        // Only the exact string "1" shows as male. Any other value, null included, shows as
        // female.
        sb.append("1".equals(item.getSex())?"男":"女");
        sb.append(" ");
        sb.append(item.getAge());
        helper.setText(R.id.tv_sex_age,sb.toString());
        helper.setText(R.id.tv_time,item.getOfferRewardTime());
        helper.setText(R.id.tv_title,item.getTitle());
        // The stored price is divided by 100 before it is shown after the currency sign.
        helper.setText(R.id.tv_money,"￥"+item.getPrice()/100);
        helper.setText(R.id.tv_detail,item.getDetail());
    }


}
