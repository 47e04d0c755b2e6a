package irc.cn.com.irchospital.common.Itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * Leaves a 10dp gap above the first row of each group.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private List<Integer> titlePositions = new ArrayList<>();
    private int gap;

    /** positions: the adapter position where each group starts. */
    public void setTitlePostion(List<Integer> positions, Context context) {
        this.titlePositions = positions;
        this.gap = DensityUtils.dp2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, titlePositions.contains(position) ? gap : 0, 0, 0);
    }
}
