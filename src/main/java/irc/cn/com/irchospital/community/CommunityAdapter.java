/*
 * Feeds a RecyclerView of community posts by picking one of seven row layouts from each item's
 * type code and filling it from the item's RecommendBean content. The constructor registers the
 * type-to-layout pairs, and the library then calls convert for every row it binds, passing a
 * recycled holder of the matching layout. convert first sets a rounded or plain background by list
 * position, then fills fields by type. Doctor-style posts share avatar, name, hospital and
 * like-count code before a switch adds a voice duration, text thumbnails or a video cover. Taps on
 * share, collect, like, avatar and thumbnail views are registered as child clicks for the host to
 * handle.
 */
package irc.cn.com.irchospital.community;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.view.MyRoundAngleImageView;
import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

public class CommunityAdapter extends BaseMultiItemQuickAdapter<CommunityBean, BaseViewHolder> {

    /**
     * Each type code an item can carry is paired here with its layout, so the holder convert
     * receives for that item has the view ids its branch looks up.
     */
    public CommunityAdapter(List<CommunityBean> data) {
        super(data);
        addItemType(CommunityBean.TYPE_TEXT, R.layout.item_community_text);
        addItemType(CommunityBean.TYPE_TOP_NEWS, R.layout.item_community_top_news);
        addItemType(CommunityBean.TYPE_VIDEO, R.layout.item_community_video);
        addItemType(CommunityBean.TYPE_VOICE, R.layout.item_community_voice);
        addItemType(CommunityBean.TYPE_QA, R.layout.item_community_qa);
        addItemType(CommunityBean.TYPE_HEADER, R.layout.header_community_content);
        addItemType(CommunityBean.TYPE_COMMENT_THUMUP, R.layout.item_comment_thumbup);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean item) {
        // Position 0 gets rounded top corners and the last position gets rounded bottom corners,
        // so the list reads as one card; with a single row the first test wins and only the top is
        // rounded. The background is set on every bind because a recycled holder keeps the
        // drawable of the row it showed before.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_top_radius);
        } else if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click_bottom_radius);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.selector_item_click);
        }
        // The header row shows a fixed title and reads nothing from the item's content bean.
        if (item.getItemType() == CommunityBean.TYPE_HEADER) {
            helper.setText(R.id.tv_header_title, "精选推荐");
        }else if(item.getItemType() == CommunityBean.TYPE_QA){
            // Share and collect taps are reported as child clicks, so the collect toggle and any
            // follow-up belong to the listener set on this adapter.
            helper.addOnClickListener(R.id.iv_share);
            helper.addOnClickListener(R.id.ll_collect);
            helper.setText(R.id.tv_title,item.getContentBean().getTitle());
            helper.setText(R.id.tv_content,item.getContentBean().getDetail());
            helper.setText(R.id.tv_time,item.getContentBean().getCreateTime());
            // Prefixing an empty string turns the int count into text for the view.
            helper.setText(R.id.tv_collect_num,""+item.getContentBean().getCollectNum());
            // An isCollect of 1 means collected and picks the filled icon; any other value shows
            // the empty one.
            if(item.getContentBean().getIsCollect()==1){
                helper.setImageResource(R.id.iv_collect,R.mipmap.community_icon_collect_s);
            }else{
                helper.setImageResource(R.id.iv_collect,R.mipmap.community_icon_collect_n);
            }
            // The tag label is shown only for a non-null tag with something left after trimming,
            // so a tag made of spaces hides it. Both branches set visibility because a recycled
            // row may still carry the previous row's state.
            if(item.getContentBean().getTag()!=null&&item.getContentBean().getTag().trim().length()>0){
                helper.getView(R.id.tv_tag_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag_name,item.getContentBean().getTag());
            }else{
                helper.getView(R.id.tv_tag_name).setVisibility(View.GONE);
            }
        }else if(item.getItemType() == CommunityBean.TYPE_TOP_NEWS){
            // Top-news posts always appear under the fixed official name and avatar rather than an
            // author from the bean, and the time view is made invisible so it still keeps its
            // space.
            RecommendBean bean = item.getContentBean();
            helper.setText(R.id.tv_name,"示例健康官方");
            helper.setImageResource(R.id.civ_avatar,R.mipmap.official_head);
            helper.getView(R.id.tv_time).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_content_title,bean.getTitle());
            helper.setText(R.id.tv_content,bean.getDescription());
            helper.addOnClickListener(R.id.ll_like);
            helper.setText(R.id.tv_like_num,""+bean.getThumbNum());
            helper.setText(R.id.tv_comment_num,""+bean.getCommentNum());
            if(bean.getIsThumbUp() == 1){
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_s);
            }else{
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_n);
            }
            helper.setImageResource(R.id.iv_click,R.mipmap.community_icon_browse);
            helper.setText(R.id.tv_browse_num,""+bean.getBrowse());
        }else if(item.getItemType() == CommunityBean.TYPE_COMMENT_THUMUP){
            // Comment-and-like rows repeat the doctor header of the default branch but put the
            // title in tv_content and the detail in tv_original_content, hiding the separate title
            // and ll_hear. This type has its own layout, so those hidden views are never reused by
            // rows of other types.
            RecommendBean bean = item.getContentBean();
            CircleImageView circleImageView = helper.getView(R.id.civ_avatar);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head);
            Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getContentBean().getAvatar()).into(circleImageView);
            // Only a null name shows the fallback text; an empty name is set as it is.
            if (bean.getDoctorName() != null) {
                helper.setText(R.id.tv_name,item.getContentBean().getDoctorName());
            } else {
                helper.setText(R.id.tv_name, "无数据");
            }
            helper.addOnClickListener(R.id.civ_avatar);
            helper.setText(R.id.tv_department,bean.getDepartment());
            helper.setText(R.id.tv_doctor_title,bean.getHospitalGrade());
            helper.setText(R.id.tv_hospital,bean.getHospital());
            helper.getView(R.id.tv_time).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_content_title).setVisibility(View.GONE);
            helper.getView(R.id.ll_hear).setVisibility(View.GONE);
            helper.setText(R.id.tv_content,bean.getTitle());
            helper.setText(R.id.tv_original_content,bean.getDetail());
            helper.addOnClickListener(R.id.ll_like);
            helper.setText(R.id.tv_like_num,""+bean.getThumbNum());
            helper.setText(R.id.tv_comment_num,""+bean.getCommentNum());
            if(bean.getIsThumbUp() == 1){
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_s);
            }else{
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_n);
            }

        }
        else {
            // Video, text and voice rows share this doctor header and like bar. The switch then
            // fills the part each layout adds, using the holder's view type, which matches the
            // item's type code.
            RecommendBean bean = item.getContentBean();
            CircleImageView circleImageView = helper.getView(R.id.civ_avatar);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head);
            Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getContentBean().getAvatar()).into(circleImageView);
            if (bean.getDoctorName() != null) {
                helper.setText(R.id.tv_name,item.getContentBean().getDoctorName());
            } else {
                helper.setText(R.id.tv_name, "无数据");
            }
            helper.addOnClickListener(R.id.civ_avatar);
            helper.setText(R.id.tv_department,bean.getDepartment());
            helper.setText(R.id.tv_doctor_title,bean.getHospitalGrade());
            helper.setText(R.id.tv_hospital,bean.getHospital());
            helper.getView(R.id.tv_time).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_content_title,bean.getTitle());
            helper.addOnClickListener(R.id.ll_like);
            helper.setText(R.id.tv_like_num,""+bean.getThumbNum());
            helper.setText(R.id.tv_comment_num,""+bean.getCommentNum());
            if(bean.getIsThumbUp() == 1){
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_s);
            }else{
                helper.setImageResource(R.id.iv_thumb_up,R.mipmap.community_icon_like_n);
            }
            switch (helper.getItemViewType()) {
                case CommunityBean.TYPE_VOICE:
                    helper.setImageResource(R.id.iv_click,R.mipmap.community_icon_hear);
                    // Voice and video rows show getPayNum beside the icon, while text rows show
                    // getBrowse.
                    helper.setText(R.id.tv_browse_num,""+bean.getPayNum());
                    // Duration is in seconds and is shown as mm:ss, zero-padded below ten. 125
                    // gives minute 2, padded to 02, and second 5, padded to 05, so 02:05; 725
                    // gives 12:05, and 3600 gives 60:00 because minutes are not carried into
                    // hours.
                    String minute = item.getContentBean().getDuration()/60>=10?""+item.getContentBean().getDuration()/60:"0"+item.getContentBean().getDuration()/60;
                    // This padded form is used only when the remainder is below ten; otherwise the
                    // next line prints the remainder directly.
                    String second = "0"+item.getContentBean().getDuration()%60;
                    helper.setText(R.id.tv_duration,minute+":"+(item.getContentBean().getDuration()%60>=10?""+item.getContentBean().getDuration()%60:second));
                    break;
                case CommunityBean.TYPE_TEXT:
                    helper.setImageResource(R.id.iv_click,R.mipmap.community_icon_browse);
                    helper.setText(R.id.tv_browse_num,""+bean.getBrowse());
                    // A null or empty image list hides the thumbnail strip and shows the
                    // description; with images the description text is cleared, so a text post
                    // shows either images or text, not both.
                    if(bean.getImg()==null||bean.getImg().size()==0) {
                        helper.getView(R.id.ll_images).setVisibility(View.GONE);
                        helper.setText(R.id.tv_content,bean.getDescription());
                    } else {
                        helper.getView(R.id.ll_images).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_content,"");
                        helper.addOnClickListener(R.id.iv1);
                        helper.addOnClickListener(R.id.iv2);
                        helper.addOnClickListener(R.id.iv3);
                        ImageView iv1 = helper.getView(R.id.iv1);
                        ImageView iv2 = helper.getView(R.id.iv2);
                        ImageView iv3 = helper.getView(R.id.iv3);
                        RequestOptions option = new RequestOptions()
                                .placeholder(R.mipmap.image_loading_failed_small)
                                .error(R.mipmap.image_loading_failed_small);
                        List<String> img = bean.getImg();
                        // At most three thumbnails are shown. One image hides the second and third
                        // views, two hide only the third, and three or more load the first three
                        // and ignore the rest. Visibility is set both ways each time because the
                        // holder may have shown a different count before.
                        if(img.size()==1){
                            iv2.setVisibility(View.GONE);
                            iv3.setVisibility(View.GONE);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(0)).into(iv1);
                        }else if(img.size()==2){
                            iv2.setVisibility(View.VISIBLE);
                            iv3.setVisibility(View.GONE);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(0)).into(iv1);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(1)).into(iv2);
                        }else if(img.size()>=3){
                            iv2.setVisibility(View.VISIBLE);
                            iv3.setVisibility(View.VISIBLE);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(0)).into(iv1);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(1)).into(iv2);
                            Glide.with(mContext).applyDefaultRequestOptions(option).load(img.get(2)).into(iv3);
                        }

                    }

                    break;
                case CommunityBean.TYPE_VIDEO:
                    helper.setText(R.id.tv_browse_num,""+bean.getPayNum());
                    helper.setImageResource(R.id.iv_click,R.mipmap.community_icon_play);
                    MyRoundAngleImageView ivCover = helper.getView(R.id.iv_cover_img);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.mipmap.image_loading)
                            .error(R.mipmap.image_loading_failed);
                    // The cover shows a loading picture while pending and a failed picture on
                    // error.
                    Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(item.getContentBean().getCoverImg()).into(ivCover);

                    break;
                default:
                    break;
            }
        }
    }
}
