/* Stand-in for BRVAH 2.x (com.chad.library.adapter.base; not served with this API): a row's views,
   found by id and cached, with chained setters. */
package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView v = getView(viewId);
        v.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView v = getView(viewId);
        v.setText(strId);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ImageView v = getView(viewId);
        v.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView v = getView(viewId);
        v.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView v = getView(viewId);
        v.setTextColor(textColor);
        return this;
    }

    /** A click on these views goes to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View v = getView(id);
            if (v != null) {
                v.setOnClickListener(view -> {
                    if (adapter != null) {
                        // This stub hands on getAdapterPosition(); the library's holder reports
                        // the layout position less the adapter's header count.
                        adapter.childClicked(view, getAdapterPosition());
                    }
                });
            }
        }
        return this;
    }
}
