/*
 * getItemOffsets reserves titleHeight above each item that starts a group, onDraw paints the title
 * into that gap, and onDrawOver paints the first visible item's title over the top of the list.
 * All three rely on startsGroup, which compares the suspension tags of neighbouring items, so
 * mDatas must hold the adapter's items in the adapter's order; call setmDatas when the adapter's
 * list is replaced.
 */
package irc.cn.com.irchospital.home.common.diseaselist.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws a group title (the index letter) above the first item of each group, and keeps the
 * current group's title pinned at the top of the list while it scrolls.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPadding;
    private final Rect bounds = new Rect();

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // 30 dp and 15 dp in pixels, e.g. 90 and 45 at density 3.
        titleHeight = (int) (30 * density);
        textPadding = (int) (15 * density);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    private boolean startsGroup(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1) for a child being
        // removed, start no group.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        ISuspensionInterface item = mDatas.get(position);
        if (!item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        // E.g. tags A, A, B start groups at positions 0 and 2.
        return position == 0 || !item.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                // The gap reserved by getItemOffsets lies just above the child, so the title is
                // drawn from the child's top minus titleHeight.
                drawTitle(c, parent, child.getTop() - titleHeight, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up.
        View first = parent.getChildAt(0);
        // When the next item starts a group and the first child's bottom is inside the pinned
        // band, the band follows that bottom: with 90 px titles, no top padding and a bottom at
        // 60, top becomes -30, so the old title slides off as the new one arrives.
        if (startsGroup(position + 1) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, mDatas.get(position).getSuspensionTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        paint.setColor(Color.parseColor("#f0f0f0"));
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(Color.parseColor("#999999"));
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        // A baseline at (titleHeight + text height) / 2 centers the text's bounds in the band.
        c.drawText(tag, parent.getPaddingLeft() + textPadding, top + (titleHeight + bounds.height()) / 2f, paint);
    }
}
