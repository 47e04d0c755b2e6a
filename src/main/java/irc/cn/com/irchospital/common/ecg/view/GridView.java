/*
 * Draws the ECG paper background: a grid of 5dp thin cells with a thicker line every five cells,
 * plus an optional step drawn in the title bar color. The size starts as the screen size and is
 * replaced by the view's own size once it is measured. Other drawing methods lay out cells by a
 * 25dp step or by a fraction of the width, and place gain and speed labels at the top right.
 */
package irc.cn.com.irchospital.common.ecg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.ScreenUtils;

/**
 * 坐标系统绘制
 */

public class GridView extends View {

    private int textColor;
    private int cellColor;

    //网格线宽度
    private float cellLineWidth;

    //网格画笔
    private Paint cellPaint;

    //网格路径
    private Path cellPath;
    //文字
    private Paint textPaint;
    //宽
    private int width;
    //高
    private int height;

    //尺
    private Paint standardLinePaint;

    //字体大小
    private float textSize;

    //增益文字
    private String gainText;
    //速度文字
    private String speedText;

    //增益文字的边界
    private Rect gainTextBound;
    //速度文字的边界
    private Rect speedTextBound;

    //是否显示标准ECG尺
    private boolean isShowStandardLine;

    public GridView(Context context) {
        // Passes null attributes, so every styled value below falls back to its default.
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must come first, because it creates the paints and the gain and speed strings that
        // are configured and measured below.
        init();
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.GridView);

        //网格颜色
        cellColor = a.getColor(R.styleable.GridView_grid_color,getResources().getColor(R.color.gridColor));
        //网格线宽度
        cellLineWidth = a.getDimension(R.styleable.GridView_grid_line_width,dp2px(context,0.8f));

        //文字颜色
        textColor = a.getColor(R.styleable.GridView_text_gainColor,getResources().getColor(R.color.textColor));
        //文字大小
        textSize = a.getDimensionPixelSize(R.styleable.GridView_text_gainSize,sp2px(context,12.0f));
        //是否显示标准ECG尺
        isShowStandardLine = a.getBoolean(R.styleable.GridView_is_show_standard_line,false);

        cellPaint.setColor(cellColor);
        cellPaint.setStrokeWidth(cellLineWidth);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        gainTextBound = new Rect();
        speedTextBound = new Rect();
        // Text bounds are measured once, with the final text size, and drawText positions both
        // labels from them.
        textPaint.getTextBounds(gainText,0,gainText.length(),gainTextBound);
        textPaint.getTextBounds(speedText,0,speedText.length(),speedTextBound);
        a.recycle();
    }

    private void init(){
        cellPaint = new Paint();
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPath = new Path();

        textPaint = new Paint();

        gainText = (getContext().getString(R.string.buffer))+":10mm/mv";
        speedText = (getContext().getString(R.string.speed))+":25mm/s";
        // The screen size is used until onMeasure or onSizeChanged supplies the view's measured
        // size.
        width = ScreenUtils.getScreenWidth(getContext());
        height = ScreenUtils.getScreenHeight(getContext());
        standardLinePaint = new Paint();
        standardLinePaint.setColor(getResources().getColor(R.color.titleBarColor));
        standardLinePaint.setStyle(Paint.Style.STROKE);
        standardLinePaint.setStrokeWidth(2);
    }

    private void drawStandardLine(Canvas canvas){
        Path path = new Path();
        // With u = dp2px(25), the path runs along mid-height from 0 to u, rises 2u, runs across u,
        // drops back and continues to 3u. This gives a rectangular step u wide and 2u tall; at
        // density 2, u is 50 px, so the step is 100 px high.
        path.moveTo(0,height/2);
        path.lineTo(dp2px(getContext(),25),height/2);
        path.lineTo(dp2px(getContext(),25),height/2-dp2px(getContext(),25)*2);
        path.lineTo(dp2px(getContext(),25)*2,height/2-dp2px(getContext(),25)*2);
        path.lineTo(dp2px(getContext(),25)*2,height/2);
        path.lineTo(dp2px(getContext(),25)*3,height/2);
        canvas.drawPath(path,standardLinePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画大大小小网格
        drawLineGrid(canvas);
        if (isShowStandardLine){
            drawStandardLine(canvas);
        }

    }


    private void drawGrid(Canvas canvas){
        cellPaint.setStrokeWidth(cellLineWidth);
        Path p = cellPath;

        float max_y = height;
        float max_x = width;
        // Thick lines start at coordinate 1 and step by 25dp; at density 2 they fall at 1, 51,
        // 101, and the thin pass below also lands on 51.
        float small_cell = dp2px(getContext(),25);
        for (float i = 1;i < max_x;i = i+small_cell){
            p.moveTo(i,1);
            p.lineTo(i,max_y);
            canvas.drawPath(p,cellPaint);
            p.reset();
        }
        for (float j = 1;j <= max_y;j = j+small_cell){
            p.moveTo(1,j);
            p.lineTo(max_x,j);
            canvas.drawPath(p,cellPaint);
            p.reset();
        }

        //画小格
        cellPaint.setStrokeWidth(cellLineWidth/2);
        // At density 1.5 the thick step is 38 px, so this becomes 7.6. Vertical lines truncate
        // each step to 8, 15, 22, 29, while horizontal lines keep fractions at 8.6, 16.2, 23.8, so
        // the two spacings drift apart.
        small_cell = small_cell/5;

        // 竖线的x坐标每步取整
        for (int i = (int) (small_cell+1);i < max_x;i = (int) (i+small_cell)){
            p.moveTo(i,1);
            p.lineTo(i,max_y);
            canvas.drawPath(p,cellPaint);
            p.reset();
        }

        for(float j = small_cell+1;j<=max_y;j+=small_cell){
            p.moveTo(1,j);
            p.lineTo(max_x,j);
            canvas.drawPath(p,cellPaint);
            p.reset();
        }
    }

    private void drawLineGrid(Canvas canvas){
        // Reset to full width because the thin pass at the end leaves cellPaint at half width;
        // without this, every redraw after the first would draw the thick lines thin.
        cellPaint.setStrokeWidth(cellLineWidth);
        float max_y = height;
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = height;
        float x3 = 0;
        float y3 = 0;
        float x4 = width;
        float y4 = 0;
        // dp2px returns an int, so the step is a whole number of pixels and the modulo tests below
        // are exact. At density 2 the step is 10, thick lines fall at 0, 50, 100 and thin lines at
        // 10, 20, 30, 40, 60.
        float pixWidth = dp2px(getContext(),5);
        float pixHeight = dp2px(getContext(),5);
        int num1=5;

        while (x1<width){
            canvas.drawLine(x1,y1,x2,y2,cellPaint);
            x1 = x1+pixWidth*num1;
            x2 = x1;
        }
        while (y3<height){
            canvas.drawLine(x3,y3,x4,y4,cellPaint);
            y3 = y3+pixHeight*num1;
            y4 = y3;
        }


        cellPaint.setStrokeWidth(cellLineWidth/2);

        x1 = 0;
        y1 = 0;
        y2 = max_y;

        while (x1<width){
            x1=x1+pixWidth;
            // Skips positions already covered by a thick line. The step is added before drawing,
            // so thin lines start one step in, and the last one may fall just past the edge.
            if (x1%(pixWidth*num1)!=0){
                canvas.drawLine(x1,y1,x1,y2,cellPaint);
            }
        }

        x1 = 0;
        y1 = 0;
        x2 = width;

        while (y1<height){
            y1 = y1+pixHeight;
            if (y1%(pixHeight*num1)!=0){
                canvas.drawLine(x1,y1,x2,y1,cellPaint);
            }
        }
    }

    //画大格
    private void drawBigCell(Canvas canvas){
        // Splits the width into 15 equal columns and reuses the column width as the row spacing so
        // cells stay square. The first line sits one step in, and the row loop runs
        // ceil(height/pixWidth) times.
        float pixWidth = width/15f;   //默认分15格
        float pixHeight = height;
        cellPaint.setStrokeWidth(cellLineWidth);
        float startX = 0;
        float startY = 0;
        for (int i = 0; i < 15; i++) {
            startX += pixWidth;
            canvas.drawLine(startX, 0, startX, height, cellPaint);
        }
        for (int i=0;i<height/pixWidth;i++){
            startY += pixWidth;
            canvas.drawLine(0, startY, width, startY, cellPaint);
        }
    }

    //画小格
    private void drawSmallCell(Canvas canvas){
        //设置画笔宽度为原来的一半
        cellPaint.setStrokeWidth(cellLineWidth / 2);
        //格子大小，分15大格
        float pixWidth = width/75f;   //默认分15格
        float pixHeight = height;
        // Uses the same scheme as drawBigCell at a fifth of the step: 75 columns, five per big
        // cell, with square rows.
        float startX = 0;
        float startY = 0;
        //15大格，75小格
        for (int i = 0; i < 75; i++) {
            startX += pixWidth;
            canvas.drawLine(startX, 0, startX, pixHeight, cellPaint);
        }
        for (int i = 0; i<height / pixWidth; i++) {
            startY += pixWidth;
            canvas.drawLine(0, startY, width, startY, cellPaint);
        }
    }


    /**
     * Both labels are right-aligned using the gain text's width and a 10dp margin. The speed
     * baseline sits below the gain baseline by the speed text's height plus another 10dp.
     */
    private void drawText(Canvas canvas){
        //灵敏度文字
        canvas.drawText(gainText,width-gainTextBound.width()-dp2px(getContext(),10),gainTextBound.height()+
                dp2px(getContext(),10),textPaint);
        //速度文字
        canvas.drawText(speedText,width-gainTextBound.width()-dp2px(getContext(),10),gainTextBound.height()+
                speedTextBound.height()+dp2px(getContext(),20),textPaint);
    }

    public static int dp2px(Context context,float dpToPx){
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // which gives 14.
        return (int) (dpToPx * context.getResources().getDisplayMetrics().density +0.5f);
    }

    public static int sp2px(Context context,float dpToPx){
        return (int) (dpToPx * context.getResources().getDisplayMetrics().scaledDensity +0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getResources().getDisplayMetrics();
        // Cached so that drawing uses the measured size instead of the screen size set in init.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }
}
