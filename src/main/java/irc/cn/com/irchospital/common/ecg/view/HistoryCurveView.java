/*
 * Draws a stored ECG trace and a row of beat letters (N, V, S, AF, X) on a custom view. Callers
 * hand in the samples and their count with fireDrawingWithPoints, the beat list with setrLocs, and
 * the offset unit and horizontal scale with setItemLenght and setRation. These setters only store
 * values, so the next onDraw picks them up. onDraw paints the trace with drawLineCurve, then the
 * letters with drawDisease, using the width and height recorded in onMeasure and onSizeChanged.
 */
package irc.cn.com.irchospital.common.ecg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.record.ecg.model.RLocBean;

import java.util.List;

public class HistoryCurveView extends View {
    private Paint curve_paint;

    private Path curve_path;

    private int curve_color;

    private float curve_width;

    public List<ECGPoint> points;
    private List<RLocBean> rLocs;

    private int width, height;

    public int currentPointsCount;

    /**
     * Horizontal pixels per sample; it defaults to 3 in init and scales the x positions of both
     * the trace and the letters.
     */
    private float ration;

    private Paint diseasePromptPaint;
    private Paint nRlocPaint;
    private Paint xRlocPaint;
    private Paint hrPaint;

    /**
     * 疾病提示字的y
     **/
    private float diseaseTextY;

    /**
     * Width of "N" in the 16sp label paint; every letter is shifted left by half of it before
     * scaling.
     */
    private float diseaseTextW;

    /**
     * Samples per position step; drawDisease subtracts position times this value from each r_loc
     * before scaling.
     */
    private int itemLenght;

    public HistoryCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to run first because it creates curve_paint, which the styled color and stroke
        // width are then applied to.
        init();
        // Index 0 of the ECGView styleable gives the trace color and index 1 its stroke width,
        // defaulting to the title bar color and 1dp.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ECGView
        );
        curve_color = a.getColor(
                0, getResources().getColor(R.color.titleBarColor)
        );
        curve_width = a.getDimension(
                1, dp2px(context, 1.0f)
        );
        curve_paint.setColor(curve_color);// 线的颜色
        curve_paint.setStrokeWidth(curve_width);// 线宽
        a.recycle();
    }

    private void init() {
        ration = 3;
        currentPointsCount = 0;

        curve_paint = new Paint();
        curve_paint.setStyle(Paint.Style.STROKE);
        curve_paint.setAntiAlias(true);

        curve_path = new Path();

        diseasePromptPaint = new Paint();
        diseasePromptPaint.setTextSize(DensityUtils.sp2px(getContext(), 16f));
        diseasePromptPaint.setStyle(Paint.Style.FILL);
        diseasePromptPaint.setAntiAlias(true);
        diseasePromptPaint.setColor(Color.RED);

        nRlocPaint = new Paint();
        nRlocPaint.setTextSize(DensityUtils.sp2px(getContext(), 16f));
        nRlocPaint.setStyle(Paint.Style.FILL);
        nRlocPaint.setAntiAlias(true);
        nRlocPaint.setColor(getResources().getColor(R.color.titleBarColor));

        xRlocPaint = new Paint();
        xRlocPaint.setTextSize(DensityUtils.sp2px(getContext(), 16f));
        xRlocPaint.setStyle(Paint.Style.FILL);
        xRlocPaint.setAntiAlias(true);
        xRlocPaint.setColor(Color.GRAY);

        hrPaint = new Paint();
        hrPaint.setTextSize(DensityUtils.sp2px(getContext(), 12f));
        hrPaint.setStyle(Paint.Style.FILL);
        hrPaint.setAntiAlias(true);
        hrPaint.setColor(getResources().getColor(R.color.titleBarColor));

        // The letter baseline sits 20dp below the top of the view.
        diseaseTextY = dp2px(getContext(), 20f);
        diseaseTextW = diseasePromptPaint.measureText("N");

    }

    /**
     * 设置比例
     *
     * @param ration
     */
    public void setRation(float ration) {
        this.ration = ration;
    }


    /**
     * Only the first numberPoints entries are drawn, so the list must hold at least that many; a
     * null numberPoints throws on unboxing.
     */
    public void fireDrawingWithPoints(List<ECGPoint> points, Integer numberPoints) {
        this.currentPointsCount = numberPoints;
        this.points = points;
    }

    public void setrLocs(List<RLocBean> rLocs) {
        this.rLocs = rLocs;
    }

    public void setItemLenght(int itemLenght) {
        this.itemLenght = itemLenght;
    }

    /**
     * 画心电线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {

        if (currentPointsCount == 0) {
            return;
        }
        curve_path.moveTo(width - points.get(0).pointX, points.get(0).pointY);
        for (int i = 1; i != currentPointsCount; i++) {
            // A new subpath starts wherever pointX does not increase, so the line is not joined
            // across a drop in x.
            if (points.get(i - 1).pointX < points.get(i).pointX) {
                curve_path.lineTo(width - points.get(i).pointX * ration, points.get(i).pointY);
            } else {
                curve_path.moveTo(width - points.get(i).pointX * ration, points.get(i).pointY);
            }

        }
        canvas.drawPath(curve_path, curve_paint);
        // Clearing the path stops the next call from drawing the old segments again.
        curve_path.reset();
    }

    private void drawLineCurve(Canvas canvas) {
        if (currentPointsCount > 0) {
            // Each segment takes four floats (x0, y0, x1, y1). The first and last points are
            // written once and every inner point twice, as the end of one segment and the start of
            // the next: 2 + 2 + 4(n - 2) = 4n - 4. For n = 3 the array is [x0, y0, x1, y1, x1, y1,
            // x2, y2], which is two segments.
            float[] pointPairs = new float[(currentPointsCount * 4 - 4)];
            // 已额外写入的坐标数，中间的点作为前一段终点和后一段起点各写一次
            int offset = 0;
            int i = 0;
            while (i != currentPointsCount) {
                // x is the sample index times ration, so with ration 3 sample 10 lands at 30px. y
                // is height/2 minus pointY (height/2 is integer division), so a zero value sits at
                // mid-height.
                float f = ((float) i) * this.ration;
                float pointPairY = height - points.get(i).pointY - height / 2;
                // With one point the array is empty and i + offset is 0, so this check skips the
                // writes and drawLines draws nothing.
                if (i + offset != pointPairs.length) {
                    pointPairs[i + offset] = f;
                    offset++;
                    pointPairs[i + offset] = pointPairY;
                    if (i > 0 && i != currentPointsCount - 1) {
                        offset++;
                        pointPairs[i + offset] = f;
                        offset++;
                        pointPairs[i + offset] = pointPairY;
                    }
                }
                i++;
            }
            canvas.drawLines(pointPairs, curve_paint);
        }
    }

    private void drawDisease(Canvas canvas) {

        if (rLocs == null || rLocs.size() == 0) {
            return;
        }

        for (int i = 0; i < rLocs.size(); i++) {
            // Example: r_loc 1250, position 1, itemLenght 1000 and ration 3 give (250 -
            // diseaseTextW/2) * 3 px, plus a 10dp left margin.
            float rLoc = (rLocs.get(i).getR_loc() - rLocs.get(i).getPosition() * itemLenght - diseaseTextW / 2) * ration + DensityUtils.dp2px(getContext(), 10);
            // Code 4 draws AF, 1 draws V and 2 draws S, all in red. Code 0 draws N in the title
            // bar color, and any other code draws X in gray.
            if (rLocs.get(i).getNvs() == 4) {
                canvas.drawText("AF", rLoc, this.diseaseTextY, diseasePromptPaint);
            } else if (rLocs.get(i).getNvs() == 0) {
                canvas.drawText("N", rLoc, this.diseaseTextY, nRlocPaint);
            } else if (rLocs.get(i).getNvs() == 1) {
                canvas.drawText("V", rLoc, this.diseaseTextY, diseasePromptPaint);
            } else if (rLocs.get(i).getNvs() == 2) {
                canvas.drawText("S", rLoc, this.diseaseTextY, diseasePromptPaint);
            } else {
                canvas.drawText("X", rLoc, this.diseaseTextY, xRlocPaint);
            }

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The trace is painted first so the letters end up on top of it.
        drawLineCurve(canvas);
        drawDisease(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getResources().getDisplayMetrics();
        // Keeps the default measured size and only records it for the draw methods.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        setMeasuredDimension(w, h);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 1.5 gives 2px.
     */
    public static int dp2px(Context paramContext, float paramFloat) {
        return (int) (0.5F + paramContext.getResources().getDisplayMetrics().density * paramFloat);
    }

    /**
     * Same rounding, but with scaledDensity, so the result follows the user's font scale.
     */
    public static int sp2px(Context paramContext, float paramFloat) {
        return (int) (0.5F + paramContext.getResources().getDisplayMetrics().scaledDensity * paramFloat);
    }
}
