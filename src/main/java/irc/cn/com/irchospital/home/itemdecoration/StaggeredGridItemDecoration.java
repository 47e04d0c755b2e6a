/*
 * Sets the spacing around cells in a staggered-grid RecyclerView: the item at adapter position 0
 * gets no offsets, the next two get a taller top gap, and the right gap depends on which column
 * the cell is in.
 */
package irc.cn.com.irchospital.home.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * 功能：物品的间距
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public StaggeredGridItemDecoration(Context context) {
        this.mContext = context;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view); // item position

        // Position 0 keeps the offsets set by super, so it gets no extra space on any side.
        if (position == 0)
            return;
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager; any other layout
        // params throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutparams.getSpanIndex();

        // Position 1 in column 0 gets left 5, top 12, right 0 and bottom 0, each passed through
        // DensityUtils.dp2px; position 5 in column 1 gets 5, 5, 5 and 0.
        outRect.set(DensityUtils.dp2px(mContext, 5), (position == 1 || position == 2) ? DensityUtils.dp2px(mContext, 12) : DensityUtils.dp2px(mContext, 5), spanIndex == 0 ? 0 : DensityUtils.dp2px(mContext, 5), 0);

    }
}
