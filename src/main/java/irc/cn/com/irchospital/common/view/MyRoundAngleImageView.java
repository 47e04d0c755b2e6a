/*
 * Clips the image drawing to a rounded rectangle the size of the view, with the corner radius
 * worked out from the screen density.
 */
package irc.cn.com.irchospital.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * An ImageView with its corners rounded (6dp).
 */
public class MyRoundAngleImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final float radius;

    public MyRoundAngleImageView(Context context) {
        this(context, null);
    }

    public MyRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed here at construction; layout attributes do not change it.
        radius = DensityUtils.dp2pxf(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on every draw from the current size, so it still fits after a
        // resize; a new RectF is allocated on every draw.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on the canvas after this
        // view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
