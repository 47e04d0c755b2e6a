/* Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served): spacing
   between chips, half of each gap on either side. */
package com.beloo.widget.chipslayoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        horizontal = horizontalSpacing;
        vertical = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
