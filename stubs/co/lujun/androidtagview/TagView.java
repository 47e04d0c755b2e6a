/* Stand-in for AndroidTagView (co.lujun.androidtagview, not served): one tag, a bordered TextView. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builds each tag as a TextView with a fixed grey look, whereas the AndroidTagView library's
 * TagView is a custom View drawing itself with colours from its container.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(13);
        setTextColor(0xFF666666);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (10 * d), (int) (4 * d), (int) (10 * d), (int) (4 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF5F5F5);
        bg.setStroke((int) Math.max(1, d / 2), 0xFFDDDDDD);
        bg.setCornerRadius(14 * d);
        setBackground(bg);
    }
}
