/* Stand-in for FreshDownloadView (com.pitt.library.fresh, not served): a progress ring with the
   percentage in the middle; an error turns the ring red and shows a cross. */
package com.pitt.library.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FreshDownloadView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean error;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * d);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(16 * d);
    }

    /** Progress in percent, 0..100. */
    public void upDateProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        error = false;
        postInvalidate();
    }

    public void showDownloadError() {
        error = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        int color = error ? 0xFFE53935 : 0xFF15A5FE;
        ring.setColor(0x33000000);
        canvas.drawOval(oval, ring);
        ring.setColor(color);
        canvas.drawArc(oval, -90, error ? 360 : progress * 3.6f, false, ring);
        text.setColor(color);
        canvas.drawText(error ? "\u2715" : progress + "%", cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
