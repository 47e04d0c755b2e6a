/* Stand-in for AndroidTagView (co.lujun.androidtagview, not served): lays its tags in rows, wrapping
   when a row is full; a tap or long press reports the tag's position and text. */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final int gap;
    private TagView.OnTagClickListener listener;
    private int usedWidth;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing between tags and rows is fixed at 6 dp and the view's XML attributes are never
        // read, unlike AndroidTagView, which takes its horizontal and vertical intervals and tag
        // styling from attributes.
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener l) {
        listener = l;
    }

    public void setTags(List<String> tags) {
        removeAllTags();
        if (tags != null) {
            for (String t : tags) {
                addTag(t);
            }
        }
    }

    public void setTags(String... tags) {
        setTags(tags == null ? null : Arrays.asList(tags));
    }

    public void addTag(String text) {
        final TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(indexOfChild(tag), tag.getText().toString());
                }
            }
        });
        tag.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(indexOfChild(tag), tag.getText().toString());
                }
                return true;
            }
        });
        addView(tag);
    }

    public void removeTag(int position) {
        removeViewAt(position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(((TagView) getChildAt(i)).getText().toString());
        }
        return tags;
    }

    /** Places the children row by row; returns the height used. */
    private int flow(int width, boolean place) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        int right = width - getPaddingRight();
        usedWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowH + gap;
                rowH = 0;
            }
            if (place) {
                c.layout(x, y, x + w, y + h);
            }
            usedWidth = Math.max(usedWidth, x + w + getPaddingRight());
            x += w + gap;
            rowH = Math.max(rowH, h);
        }
        return y + rowH + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = flow(width, false);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : usedWidth,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
