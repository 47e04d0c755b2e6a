/* Stand-in for GuideView (com.binioter.guideview, not served): a full-screen dimmed overlay on the
   activity's decor view with a hole around the target and the components beside it; a tap dismisses. */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder b;
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        b = builder;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        int[] at = new int[2];
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        if (b.target != null) {
            b.target.getLocationOnScreen(at);
            overlay.hole.set(at[0] - origin[0] - b.padding, at[1] - origin[1] - b.padding,
                    at[0] - origin[0] + b.target.getWidth() + b.padding,
                    at[1] - origin[1] + b.target.getHeight() + b.padding);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : b.components) {
            overlay.addView(c.getView(inflater), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            overlay.placed.add(c);
        }
        // Any tap on the overlay dismisses it here, while the GuideView library lets the builder's
        // auto-dismiss setting decide this.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.listener != null) {
            b.listener.onShown();
        }
    }

    public void dismiss() {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (b.listener != null) {
            b.listener.onDismiss();
        }
    }

    private class Overlay extends FrameLayout {
        final RectF hole = new RectF();
        final List<Component> placed = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(b.alpha << 24);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = placed.get(i);
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                float x, y;
                int anchor = c.getAnchor(), fit = c.getFitPosition();
                if (anchor == 1 || anchor == 3) {
                    x = anchor == 1 ? hole.left - w : hole.right;
                    y = fit == 32 ? hole.top : fit == 48 ? hole.bottom - h : hole.centerY() - h / 2f;
                } else {
                    y = anchor == 2 ? hole.top - h : anchor == 4 ? hole.bottom : hole.centerY() - h / 2f;
                    x = fit == 32 ? hole.left : fit == 48 ? hole.right - w : hole.centerX() - w / 2f;
                }
                x += c.getXOffset();
                y += c.getYOffset();
                v.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (b.graphStyle == 1) {
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else {
                path.addRoundRect(hole, b.corner, b.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
