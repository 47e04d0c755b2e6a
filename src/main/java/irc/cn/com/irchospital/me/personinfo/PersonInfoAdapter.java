/*
 * Shows a list of PersonListBean rows in a RecyclerView. Position 0 is an avatar row, and every
 * later position is a title/value row. getItemViewType picks view type 0 or 1 by position, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder using the same position test, so these three must stay in step. A click on any row goes
 * to the single registered OnItemClickListener with the bound position. setPersonListBeans only
 * swaps the list reference and does not notify the RecyclerView.
 */
package irc.cn.com.irchospital.me.personinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import irc.cn.com.irchospital.R;

import java.util.List;

public class PersonInfoAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Null until setPersonListBeans is called; getItemCount reports zero meanwhile, so binding
     * never reads it while null.
     */
    private List<PersonListBean> personListBeans;

    /**
     * May be null, in which case row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public PersonInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPersonListBeans(List<PersonListBean> personListBeans) {
        this.personListBeans = personListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0 in getItemViewType; every other position gets the
        // list-row layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_person_info_icon, parent, false);
            return new IconHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_person_info_list, parent, false);
            return  new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 still reads a bean from the list, so the list's first element must be the
        // avatar entry that supplies getImagePath.
        final PersonListBean bean = personListBeans.get(position);
        if (position==0){
            final IconHolder iconHolder = (IconHolder) holder;
            iconHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null) {
                        // Reports the position captured when this row was bound.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // The avatar row always uses the fully rounded selector, whatever its bean's type is.
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click_radius));
            // getImagePath must not be null. An empty path skips loading and leaves the image view
            // as it was.
            if (bean.getImagePath().length()>0){
                RequestOptions options = new RequestOptions();
                // Glide shows the default avatar while the image loads.
                options.placeholder(R.mipmap.default_avatar);
                Glide.with(context).applyDefaultRequestOptions(options).load(bean.getImagePath()).into(iconHolder.ivIcon);
            }
        }else {
            ContentHolder contentHolder = (ContentHolder)holder;
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Type picks the row's background: 1 rounds the top corners, 2 rounds the bottom, 3
            // rounds all four, and any other value gets the square selector.
            if (bean.getType()==1){
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click_top_radius));
            }else if (bean.getType()==2){
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click_bottom_radius));
            }else if (bean.getType()==3){
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click_radius));
            }else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selector_item_click));
            }

            contentHolder.tvTitle.setText(bean.getTitle());
            // A value counts as unset when it is null, blank after trimming, or exactly "0cm" or
            // "0kg". Unset values get the darker gray and the not-set label, plus the
            // required-field marker when isRequired is true.
            if (bean.getContent()==null||bean.getContent().trim().length()==0
            ||bean.getContent().equals("0cm") || bean.getContent().equals("0kg")){
                contentHolder.tvContent.setTextColor(context.getResources().getColor(R.color.colorTextDarkGray));
                contentHolder.tvContent.setText(bean.isRequired()?"未设置（必填项）":"未设置");
            }else {
                contentHolder.tvContent.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                // Long values are cut to their first 12 characters plus "...". For example, "Room
                // 1203, Building 5" (21 chars) shows as "Room 1203, B...".
                if (bean.getContent().trim().length()>12){
                    contentHolder.tvContent.setText(bean.getContent().substring(0,12)+"...");
                }else {
                    contentHolder.tvContent.setText(bean.getContent());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return personListBeans == null ? 0 : personListBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row uses the icon layout; onBindViewHolder relies on this when it casts
        // the holder.
        if (position==0){
            return  0;
        }
        return 1;
    }

    class IconHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;

        public IconHolder(View view) {
            super(view);
            ivIcon =  view.findViewById(R.id.iv_icon);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvContent;

        public ContentHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_detail);
        }
    }
    /**
     * Receives the adapter position of the clicked row, including 0 for the avatar row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
