/* Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider, not served):
   a line of the given colour and size (or the paint's colour and stroke width) below each row,
   the last row's only with showLastDivider(). */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int size;
    private final boolean showLast;

    private HorizontalDividerItemDecoration(Builder b) {
        paint = b.paint != null ? b.paint : new Paint();
        if (b.paint == null) {
            paint.setColor(b.color);
        }
        size = b.paint != null ? Math.max(1, (int) b.paint.getStrokeWidth()) : b.size;
        showLast = b.showLast;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return pos != RecyclerView.NO_POSITION && adapter != null
                && (showLast || pos < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            }
        }
    }

    public static class Builder {
        /**
         * Without color() or paint() this grey is drawn, while the library falls back to the
         * theme's android:listDivider drawable.
         */
        private int color = 0xFFDDDDDD;
        private int size = 1;
        private Paint paint;
        private boolean showLast;

        /**
         * The context is ignored here, while the library's builder keeps it and its resources.
         */
        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder paint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Builder showLastDivider() {
            showLast = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
