/*
 * Uses the same column spacing as StaggeredGridItemDecoration, but offsets every item, including
 * position 0, and gives adapter positions 0 and 1 no top gap instead of a taller one.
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
 * 功能：物品的间距，前两项无顶部间距
 */
public class StaggeredGridItemDecoration2 extends RecyclerView.ItemDecoration {

    private Context mContext;

    public StaggeredGridItemDecoration2(Context context) {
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

        StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutparams.getSpanIndex(); //获取列号

        // Position 0 in column 0 gets left 5, top 0 and right 0, and position 4 in column 1 gets
        // 5, 5 and 5. NO_POSITION (-1) is neither 0 nor 1, so it gets the 5 top gap.
        outRect.set(DensityUtils.dp2px(mContext, 5), (position == 0 || position == 1) ? 0 : DensityUtils.dp2px(mContext, 5), spanIndex == 0 ? 0 : DensityUtils.dp2px(mContext, 5), 0);

    }

}
