/*
 * Binds CommunityBean items for the horizontal search-result rows. Three item types share one
 * content card layout, and a fourth uses the advertisement layout. convert decides what to draw
 * from the item's infoType string rather than from its item type, sizing the cover image by the
 * item's ratio and loading images with Glide. Posters get only a resized image; every other item
 * also gets a type icon, a title and an author line.
 */
package irc.cn.com.irchospital.home.search.result.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.bean.CommunityBean;

import java.util.List;

public class SingleMedicalDataAdapter extends BaseMultiItemQuickAdapter<CommunityBean, BaseViewHolder> {
    public SingleMedicalDataAdapter(List<CommunityBean> data) {
        super(data);
        // Item types 1 to 3 map to the same layout, so they differ only in how convert fills it.
        addItemType(1, R.layout.item_community_content_single);
        addItemType(2, R.layout.item_community_content_single);
        addItemType(3, R.layout.item_community_content_single);
        addItemType(4, R.layout.item_community_advertisement);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // A poster looks up iv_advertisement, so it has to be bound with a layout that contains
        // that view, which is the advertisement layout registered for type 4.
        if("poster".equals(item.getInfoType())){
            ImageView imageView = helper.getView(R.id.iv_advertisement);
            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // A null ratio falls back to "2:1" (width:height). When the layout leaves one side to
            // the constraint, a 300 px wide image then gets 150 px tall.
            if(item.getRatio() != null){
                linearParams.dimensionRatio = item.getRatio();
            }else {
                linearParams.dimensionRatio = "2:1";
            }
            imageView.setLayoutParams(linearParams);
            Glide.with(mContext).load(item.getBackImg()).into(imageView);
        }else {
            ImageView imageView = helper.getView(R.id.iv_content_cover);
            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            if(item.getRatio() != null){
                linearParams.dimensionRatio = item.getRatio();
            }else {
                linearParams.dimensionRatio = "2:1";
            }
            imageView.setLayoutParams(linearParams);
            Glide.with(mContext).load(item.getBackImg()).into(imageView);

            if ("video".equals(item.getInfoType())) {
                helper.setImageResource(R.id.iv_content_type, R.drawable.ic_community_content_video);
            } else if ("article".equals(item.getInfoType())) {
                helper.setImageResource(R.id.iv_content_type, R.drawable.ic_community_content_article);
            } else if ("audio".equals(item.getInfoType())) {
                helper.setImageResource(R.id.iv_content_type, R.drawable.ic_community_content_audio);
            } else {
                helper.setImageDrawable(R.id.iv_content_type, null);
            }
            helper.setText(R.id.tv_content_title, item.getTitle());
            // Notecards show a writer instead of a doctor, so the title text is blanked and the
            // divider hidden. Other types make the divider visible again because views are
            // recycled across types.
            if ("notecard".equals(item.getInfoType())) {

                helper.setText(R.id.tv_doctor_name, item.getWriterName());
                helper.setText(R.id.tv_doctor_title, "");
                helper.getView(R.id.vw_content_veri_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.vw_content_veri_line).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_doctor_name, item.getDoctorName());
                helper.setText(R.id.tv_doctor_title, item.getDoctorTitle());
            }
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_doctor_avatar));
        }

    }
}
