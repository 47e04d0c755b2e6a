/*
 * RecyclerView adapter that builds each row in code as a padded TextView with a rounded click
 * background and shows only the bean's title. Taps go to a single OnItemClickListener, which
 * receives the row's current adapter position; the beans' other fields are not displayed.
 */
package irc.cn.com.irchospital.common.bean;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * A plain list of titles; a tap reports the row's position.
 */
public class CommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    /**
     * Replaced as a whole by setCommonListBeens, which then redraws the entire list.
     */
    private List<CommonListBean> beans = new ArrayList<>();
    private OnItemClickListener listener;

    public CommonListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCommonListBeens(List<CommonListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(activity);
        int pad = DensityUtils.dp2px(activity, 15);
        row.setPadding(pad, pad, pad, pad);
        // The single-float setTextSize is in sp, so 15 scales with the user's font setting.
        row.setTextSize(15);
        row.setBackgroundResource(R.drawable.selector_item_click_radius);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Anonymous subclass because RecyclerView.ViewHolder is abstract; the TextView is the
        // whole row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(beans.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after rows above are inserted or removed; it is -1 if the row has just
                // been removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
