/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): list adapter with item clicks and an optional empty layout. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class EaseBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<EaseBaseRecyclerViewAdapter.ViewHolder> {
    private static final int VIEW_TYPE_EMPTY = -1;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private boolean hideEmptyView;
    private int emptyLayoutId;
    private OnItemClickListener itemClickListener;

    public abstract ViewHolder getViewHolder(ViewGroup parent, int viewType);

    private boolean showsEmpty() {
        return mData.isEmpty() && !hideEmptyView && emptyLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? VIEW_TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType != VIEW_TYPE_EMPTY) return getViewHolder(parent, viewType);
        return new ViewHolder(LayoutInflater.from(mContext).inflate(emptyLayoutId, parent, false)) {
            @Override
            public void initView(View itemView) {
            }

            @Override
            public void setData(Object item, int position) {
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (showsEmpty()) return;
        holder.setData(mData.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) itemClickListener.onItemClick(v, pos);
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void hideEmptyView(boolean hide) {
        hideEmptyView = hide;
        notifyDataSetChanged();
    }

    public void setEmptyLayoutId(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public abstract void initView(View itemView);

        public abstract void setData(T item, int position);

        public <V extends View> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
