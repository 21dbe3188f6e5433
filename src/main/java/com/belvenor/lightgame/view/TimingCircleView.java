/*
 * Draws a timer ring: a translucent filled disc, an arc that grows clockwise from the top as the
 * animated value calculatingSecond runs from 0 to totalSecond, and a scaled bitmap in the centre.
 * onMeasure sets the size, stroke width and paints that onDraw relies on. start() builds or
 * resumes an infinitely repeating linear ObjectAnimator and sets a pause point stopSecond seconds
 * past the last played time. The update callback pauses the view once that point passes, and each
 * full lap notifies the RepeatListener. stop() pauses and keeps progress, while reset() discards
 * the animator.
 */
package com.belvenor.lightgame.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belvenor.lightgame.R;
import app.util.DensityUtils;

public class TimingCircleView extends View {

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 填充圆的画笔
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 圆弧的画笔
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 位图画笔
    private int strokeWidth = 30; // 圆弧描边宽度
    private int viewWidth; // view 宽度
    private int viewHeight; // view 高度
    private int centerX; // 圆心坐标X
    private int centerY; // 圆心坐标Y
    private Bitmap envelopeBitmap; // 用于在圆中央展示
    private RepeatListener repeatListener; // 轮询回调

    private int startAngle = -90; // 圆弧开始角度
    private int sweepAngle = 360; // 圆弧扫描角度
    private float calculatingSecond; // 用于用动画计算圆弧和扫描角度
    private float totalSecond = 30; // 每轮计时器总时间 单位秒
    private float stopSecond = 10; // 第几秒轮询暂停 单位秒
    /**
     * This is the play time in milliseconds at which the update listener calls stop(). Each call
     * to start() moves it forward by stopSecond.
     */
    private long stopTime = 0; // 轮询暂停的时间点
    private ObjectAnimator animator; // 计时器动画
    /**
     * This is the last known play time of the animator in milliseconds. It is saved on pause and
     * passed back to setCurrentPlayTime on resume.
     */
    private long playedTime; // 记录动画运行时间
    private int repeatCount = 0; // 轮询次数
    private boolean running = false; // 是否在运行

    public TimingCircleView(Context context) {
        this(context, null);
        loadBitmap();
    }

    public TimingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadBitmap();
    }

    public TimingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap();
    }

    /**
     * 加载drawable中的图片 作为中央图片
     */
    private void loadBitmap() {
        envelopeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_video_earn_red_envelope);
    }

    /**
     * Animator 是根据该方法进行的动画 setter
     */
    public void setCalculatingSecond(float calculatingSecond) {
        // ObjectAnimator finds this setter by reflection from the property name
        // "calculatingSecond", so renaming either one breaks the animation.
        this.calculatingSecond = calculatingSecond;
        invalidate();
    }

    /**
     * 修改view宽高 为之后的绘制做准备
     */
    private void updateSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        centerX = width / 2;
        centerY = height / 2;

        // 宽度按比例修改
        strokeWidth = width / 20;
    }

    /**
     * 设置 画笔属性
     */
    private void setupPaints() {

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#ff3800"));
        arcPaint.setStrokeWidth(strokeWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#59000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 外层矩形的内边距
        int innerRadius = strokeWidth;

        // 最外层矩形的 四个坐标
        int outLeft = innerRadius;
        int outTop = innerRadius;
        int outRight = this.viewWidth - innerRadius;
        int outBottom = this.viewHeight - innerRadius;

        // 填充圆
        canvas.drawArc(new RectF(outLeft, outTop, outRight, outBottom), startAngle, sweepAngle, false, fillPaint);

        // 圆弧中央矩形的 四个坐标
        int circleLeft = outLeft + strokeWidth / 2;
        // Insetting by half the stroke keeps the stroked arc inside the filled oval. In the 400 px
        // example the oval spans 20..380 and the arc rectangle spans 30..370.
        int circleTop = outTop + strokeWidth / 2;
        int circleRight = outRight - strokeWidth / 2;
        int circleBottom = outBottom - strokeWidth / 2;
        RectF rect = new RectF(circleLeft, circleTop, circleRight, circleBottom);

        // Example: 15 of 30 seconds gives 0.5 × 360 = 180 degrees, a half ring starting from the
        // top.
        float sweep = (calculatingSecond / totalSecond) * sweepAngle; // 根据总时间 和 当前时间 算出当前角度
        canvas.drawArc(rect, startAngle, sweep, false, arcPaint); // 圆弧

        // 图片
        int bitmapWidth = DensityUtils.dpToPx(30.0F);
        int bitmapHeight = DensityUtils.dpToPx(40.0F); // 图片宽高
        // The field is replaced by the scaled copy, so each later draw rescales that copy to the
        // same target size.
        envelopeBitmap = scaleBitmap(envelopeBitmap, bitmapWidth, bitmapHeight);
        int bitmapLeft = centerX - bitmapWidth / 2;
        int bitmapTop = centerY - bitmapHeight / 2;
        canvas.drawBitmap(envelopeBitmap, bitmapLeft, bitmapTop, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = 0;
        int defaultHeight = 0;

        // resolveSize returns the spec size for EXACTLY. For AT_MOST or UNSPECIFIED the default
        // here stays 0, so the view measures 0 in that dimension.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            defaultWidth = 1080;
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            defaultHeight = getMeasuredHeight();
        }

        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Size-dependent state and paints are refreshed on each measure, so onDraw uses the width
        // from the last measure.
        updateSize(width, height);
        setupPaints();
    }

    public void setTotalSecond(float totalSecond) {
        // Once the animator exists, its range and duration keep the old value until reset(). Only
        // the sweep computed in onDraw uses the new value at once.
        this.totalSecond = totalSecond;
    }

    public void setStopSecond(float stopSecond) {
        this.stopSecond = stopSecond;
    }

    /**
     * 开始计时器功能
     */
    public void start() {

        running = true;

        // 启动定时器 设置 时间暂停点
        if (animator != null) {
            // On resume, play is allowed for another stopSecond seconds from where it paused. For
            // example, a pause at 10016 ms with stopSecond 10 gives a new stop point of 20016 ms.
            stopTime = (long) (playedTime + stopSecond * 1000);

            // A cancelled animator reports that it has not started, so it is restarted at the
            // saved play time instead of from 0.
            if (!animator.isStarted()) {
                animator.setCurrentPlayTime(playedTime);
                animator.start();
            }
        } else {

            stopTime = (long) (stopSecond * 1000);
            // The property runs from 0 to totalSecond, and the duration is totalSecond in
            // milliseconds, so the value tracks the elapsed seconds of the current lap.
            animator = ObjectAnimator.ofFloat(this, "calculatingSecond", 0, totalSecond);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();

                    playedTime = animator.getCurrentPlayTime();
                    if (playedTime > stopTime) { // 到达设置时间点 暂停
                        stop();
                    }

                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // If running was cleared before this callback fired, the play time is saved
                    // and the animator is cancelled so the timer stays paused.
                    if (!running) { // 如果不在启动状态 则自定义取消
                        playedTime = animator.getCurrentPlayTime();
                        animator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // This runs once per completed lap of totalSecond seconds. The listener is
                    // read at that moment, so it may be set or replaced at any time.
                    repeatCount++;
                    if (repeatListener != null) {
                        repeatListener.onRepeat();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration((long) (totalSecond * 1000));
            animator.start();
        }
    }

    /**
     * 暂停计时器功能
     */
    public void stop() {
        running = false;
        if (isAnimating()) {
            // Cancelling an ObjectAnimator leaves the property at its current value, so the arc
            // stays frozen where it was.
            playedTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
    }

    /**
     * 重置计时器功能
     */
    public void reset() {
        running = false;
        stopTime = 0;
        if (animator != null) {
            animator.cancel();
            // Dropping the animator makes the next start() build a new one from 0, using the
            // current totalSecond and stopSecond.
            animator = null;
        }
    }

    /**
     * 是否开启了定时器动画
     */
    public boolean isAnimating() {
        if (animator == null) {
            return false;
        }
        return animator.isStarted();
    }

    /**
     * 缩放Bitmap
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The x and y factors are separate, so the bitmap is stretched to the exact target size
        // without keeping its aspect ratio.
        float scaleWidth = (float) newWidth / w;
        float scaleHeight = (float) newHeight / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 监听器 replay监听
     */
    public void setOnRepeatChangeListener(RepeatListener repeatListener) {
        this.repeatListener = repeatListener;
    }

    // Interfaces ----------------------

    /**
     * repeat 能监听到的动画状态
     */
    public interface RepeatListener {
        void onRepeat();
    }

}
