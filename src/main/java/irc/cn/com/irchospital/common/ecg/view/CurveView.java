/*
 * Draws an ECG trace from a caller-owned point list, with the newest sample at the right edge and
 * each older sample ration pixels further left. Callers pass the list and the number of valid
 * entries through fireDrawingWithPoints, which invalidates the view. onDraw then turns the first
 * currentPointsCount Y values into line segments. The list is kept by reference, so it must still
 * hold at least currentPointsCount entries when drawing runs.
 */
package irc.cn.com.irchospital.common.ecg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.ecg.bean.ECGPoint;

import java.util.ArrayList;

/**
 * 数据曲线绘制类
 */

public class CurveView extends View {

    //曲线颜色
    private int curve_color;

    //曲线线宽
    private float curve_width;

    //paint
    private Paint curve_paint;

    //Path
    private Path curve_path;

    /**
     * The points
     * 采集到的点
     */
    public ArrayList<ECGPoint> points;
    public int currentPointsCount;


    /**
     * View width
     */
    private int width;
    /**
     * View height
     */
    private int height;

    /**
     * Horizontal pixels between consecutive samples; the default 0.5 places two samples per pixel.
     */
    private float ration;

    private DrawFinished drawFinished;

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init runs first so that curve_paint exists before the attribute color and width are
        // applied to it.
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ECGView);
        curve_color = a.getColor(R.styleable.ECGView_curve_color, getResources().getColor(R.color.curveView));
        curve_width = a.getDimension(R.styleable.ECGView_curve_width,
                dp2px(context, 1.0f));
        curve_paint.setColor(curve_color);
        curve_paint.setStrokeWidth(curve_width);
        a.recycle();
    }

    private void init(){
        ration=0.5f;
        currentPointsCount = 0;
        //将画笔去除锯齿，并设置为无填充
        curve_paint = new Paint();
        curve_paint.setStyle(Paint.Style.STROKE);
        curve_paint.setAntiAlias(true);
        //创建个Path
        curve_path = new Path();
    }

    public void fireDrawingWithPoints(ArrayList<ECGPoint> points,Integer currentPointsCount){
        this.currentPointsCount = currentPointsCount;
        this.points = points;
        this.invalidate();
    }

    public void setRation(float ration) {
        this.ration = ration;
    }



    /**
     * Uses each point's own X: a segment is drawn only when X grows from the previous point, and
     * otherwise a new subpath starts there, so a wrap in X breaks the line instead of drawing back
     * across the view. The path is reset afterwards so segments do not pile up across frames.
     */
    private void drawCurve(Canvas canvas){
        if (currentPointsCount == 0){
            return;
        }

        ECGPoint lastPoint_;
        ECGPoint currentPoint_;
        //先从点位集合里取出第0个点为path的起点
        curve_path.moveTo(width-points.get(0).pointX, points.get(0).pointY);

        //从第1个点位集合开始，遍历出其他点，给曲线连线
        for (int i = 1;i!= currentPointsCount;++i){
            currentPoint_ = points.get(i);
            lastPoint_ = points.get(i-1);

            if( lastPoint_.pointX < currentPoint_.pointX){
                curve_path.lineTo(width-points.get(i).pointX*ration,points.get(i).pointY);
            }
            else{
                curve_path.moveTo(width-points.get(i).pointX*ration,points.get(i).pointY);
            }
        }

        //绘制路径
        canvas.drawPath(curve_path,curve_paint);

        //重置路径
        curve_path.reset();
    }

    private void drawLineCurve(Canvas canvas) {
        float[] pts;
        float x;
        float y;

        // 点位不足2个时无法连线
        if (currentPointsCount > 1) {
            // 共 currentPointsCount - 1 条线段，每条线段有2个坐标点也就是4个位置
            pts = new float[4 * (currentPointsCount - 1)];
            // i + offset is the write position: each end point adds two floats and each middle
            // point adds four, since it ends one segment and starts the next. With 3 points the
            // writes fill pts[0..7] exactly as (x0,y0), (x1,y1), (x1,y1), (x2,y2).
            int i = 0;
            int offset = 0;
            while (i != currentPointsCount) {
                // y works out to height/2 - pointY with integer halving, so pointY 0 sits on the
                // vertical middle and larger values rise; e.g. height 400 and pointY 50 give y
                // 150.
                x = width - i*ration;
                /**
                 * 算出y坐标位置；
                 * -height/2 是人为进行的调整(作用待确认).
                 */
                y = height - points.get(i).pointY-height/2;

                pts[i + offset] = x;
                offset++;
                pts[i + offset] = y;

                // 中间的点既是上一条线段的终点，也是下一条线段的起点
                if (i > 0 && i != currentPointsCount - 1) {
                    offset++;
                    pts[i + offset] = x;
                    offset++;
                    pts[i + offset] = y;
                }
                i++;
            }
            canvas.drawLines(pts, curve_paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLineCurve(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getResources().getDisplayMetrics();
        // The measured size is cached for drawing, and onSizeChanged refreshes it whenever the
        // size changes.
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width=w;
        this.height=h;
        setMeasuredDimension(w,h);
    }



    /**
     * The +0.5 stays as a fraction here instead of rounding: at density 2, 1dp gives 2.5.
     */
    public static float dp2px(Context context,float dpValue){
        return (dpValue * context.getResources().getDisplayMetrics().density +0.5f);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating.
     */
    public static int sp2px(Context context,float spValue){
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity+0.5f);
    }

    public interface DrawFinished{
        void drawFinished(boolean flag);
    }

    public void setDrawFinished(DrawFinished drawFinished){
        this.drawFinished = drawFinished;
    }
}
