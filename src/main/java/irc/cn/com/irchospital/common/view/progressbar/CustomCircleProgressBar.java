/*
 * Draws a grey full ring, a blue arc over it and the centred percentage text, all inside the
 * top-left square of the view, whose side is the view's shorter dimension.
 */
package irc.cn.com.irchospital.common.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * A ring filled clockwise from the top to progress / maxProgress, with the percentage inside.
 */
public class CustomCircleProgressBar extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept at 1 or more by setMaxProgress, so the divisions in onDraw cannot divide by zero.
     */
    private int maxProgress = 100;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(DensityUtils.dp2pxf(context, 6));
        ring.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(DensityUtils.sp2px(context, 20));
        text.setColor(Color.parseColor("#333333"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(maxProgress, 1);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped against the current maximum; a later setMaxProgress does not clamp progress
        // again, so set the maximum first.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole 6dp stroke, which is centred on the
        // oval's edge, inside the view.
        float half = ring.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        ring.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#1A9CFF"));
        // Starts at -90 degrees, the top, and sweeps clockwise; e.g. 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, ring);
        // Integer division truncates: 2 of 3 shows 66%.
        String percent = progress * 100 / maxProgress + "%";
        // Shifting the baseline by half the sum of ascent and descent centres the text vertically
        // in the square.
        canvas.drawText(percent, size / 2, size / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
