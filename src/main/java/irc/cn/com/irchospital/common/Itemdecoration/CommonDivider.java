/*
 * Draws a solid band of fixed height under each RecyclerView row except the adapter's last one.
 * getItemOffsets reserves the band's space below the row, and onDraw paints a rectangle into that
 * space, spanning the parent's width minus its horizontal padding. The public constructor gives a
 * 0.5dp light line; the package-private one lets subclasses choose the height and color.
 */
package irc.cn.com.irchospital.common.Itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * A thin grey line (0.5dp) below every list row but the last.
 */
public class CommonDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public CommonDivider(Context context) {
        this(context, DensityUtils.dp2px(context, 0.5f), Color.parseColor("#EEEEEE"));
    }

    CommonDivider(Context context, int height, int color) {
        // Clamped to at least 1px, so a height that converts to 0px still reserves and paints one
        // pixel.
        this.height = Math.max(height, 1);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same last-row test as getItemOffsets, so nothing is painted where no space
            // was reserved.
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) continue;
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
