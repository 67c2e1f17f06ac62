/*
 * Custom view that draws three things: a ring filled from the top clockwise by value / maxValue, a
 * circle filled with one or two moving wave layers up to the matching level, and the rounded
 * percent with an optional hint at the center. Attributes are read once in the constructor.
 * onSizeChanged works out the center, radii, arc bounds and clip circle that onDraw uses, so it
 * has to run before the first draw, as layout ensures. While lockWave is false, each onDraw
 * schedules the next frame, and the wave offsets follow uptimeMillis rather than the frame count.
 */
package com.norvavel.commonframework.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.norvavel.commonframework.R;

/**
 * 水波进度球：外圈为进度圆环，圆内水位随 value / maxValue 升高，深、浅两层波浪横向流动，中间显示百分比和提示文字。
 * lockWave 为 true 时波浪静止；lightWaveDirect 0 为从左向右，1 为从右向左（深色波浪固定从左向右）。
 */
public class WaveProgress extends View {

    private final Paint circlePaint = new Paint();
    private final Paint wavePaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private final RectF arcRect = new RectF();

    private final int bgCircleColor, circleColor, darkWaveColor, lightWaveColor, valueColor, hintColor;
    private final float circleWidth, waveHeight, valueSize, hintSize;
    private final int darkWaveAnimTime, lightWaveAnimTime, lightWaveDirect, waveNum;
    private final boolean lockWave, showLightWave;
    private final String hint;
    private final float maxValue;
    private float value;

    private float cx, cy, radius, waveRadius;

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgress);
        boolean antiAlias = a.getBoolean(R.styleable.WaveProgress_antiAlias, true);
        bgCircleColor = a.getColor(R.styleable.WaveProgress_bgCircleColor, 0xFFEEEEEE);
        circleColor = a.getColor(R.styleable.WaveProgress_circleColor, 0xFF4A9FF5);
        circleWidth = a.getDimension(R.styleable.WaveProgress_circleWidth, 4 * dp);
        // Animation times and waveNum are kept at 1 or more because onDraw takes now modulo each
        // time and divides the diameter by waveNum; a 0 would throw or give an infinite wave
        // length.
        darkWaveAnimTime = Math.max(1, a.getInt(R.styleable.WaveProgress_darkWaveAnimTime, 1000));
        darkWaveColor = a.getColor(R.styleable.WaveProgress_darkWaveColor, 0xFF4A9FF5);
        hint = a.getString(R.styleable.WaveProgress_hint);
        hintColor = a.getColor(R.styleable.WaveProgress_hintColor, 0xFF999999);
        hintSize = a.getDimension(R.styleable.WaveProgress_hintSize, 14 * dp);
        lightWaveAnimTime = Math.max(1, a.getInt(R.styleable.WaveProgress_lightWaveAnimTime, 2000));
        lightWaveColor = a.getColor(R.styleable.WaveProgress_lightWaveColor, 0x804A9FF5);
        lightWaveDirect = a.getInt(R.styleable.WaveProgress_lightWaveDirect, 1);
        lockWave = a.getBoolean(R.styleable.WaveProgress_lockWave, false);
        maxValue = a.getFloat(R.styleable.WaveProgress_maxValue, 100);
        showLightWave = a.getBoolean(R.styleable.WaveProgress_showLightWave, true);
        value = a.getFloat(R.styleable.WaveProgress_value, 0);
        valueColor = a.getColor(R.styleable.WaveProgress_valueColor, 0xFF333333);
        valueSize = a.getDimension(R.styleable.WaveProgress_valueSize, 30 * dp);
        waveHeight = a.getDimension(R.styleable.WaveProgress_waveHeight, 6 * dp);
        waveNum = Math.max(1, a.getInt(R.styleable.WaveProgress_waveNum, 1));
        a.recycle();

        circlePaint.setAntiAlias(antiAlias);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setAntiAlias(antiAlias);
        wavePaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(antiAlias);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度值（0 ~ maxValue，超出时取边界）
     */
    public void setValue(float value) {
        // The value is clamped and then redrawn; with maxValue 100, 120 becomes 100 and -5 becomes
        // 0.
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 150dp under wrap_content, caps it at an at-most limit and gives way to
        // an exact size; at density 2 this is 300 px.
        int size = (int) (150 * getResources().getDisplayMetrics().density);//wrap_content 时的默认大小
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cw = w - getPaddingLeft() - getPaddingRight();
        int ch = h - getPaddingTop() - getPaddingBottom();
        cx = getPaddingLeft() + cw / 2f;
        cy = getPaddingTop() + ch / 2f;
        // The stroke is centered on its path, so subtracting one stroke width keeps half a width
        // inside the bounds on each side. For example, a 300 px square with an 8 px ring gives
        // radius 146 and waveRadius 138.
        radius = (Math.min(cw, ch) - circleWidth) / 2f;
        waveRadius = radius - circleWidth;//水波与圆环之间留出一个线宽
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        clipPath.reset();
        clipPath.addCircle(cx, cy, waveRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A maxValue of 0 or less would divide by zero, so the percent falls back to 0.
        float percent = maxValue > 0 ? value / maxValue : 0;
        // 圆环：底色整圈，进度从顶部顺时针
        circlePaint.setColor(bgCircleColor);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        circlePaint.setColor(circleColor);
        // -90 degrees is twelve o'clock; a percent of 0.25 sweeps 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(arcRect, -90, 360 * percent, false, circlePaint);

        // 水波：水位 = 圆底 - 直径 * percent，偏移按动画周期取当前时间
        long now = lockWave ? 0 : SystemClock.uptimeMillis();
        // With cy 150, waveRadius 138 and percent 0.25, the level is 150 + 138 - 69 = 219; a
        // percent of 0 sits on the circle's bottom and 1 on its top.
        float level = cy + waveRadius - 2 * waveRadius * percent;
        float waveLength = 2 * waveRadius / waveNum;
        if (waveRadius > 0) {//过小时圆内没有水波
            canvas.save();
            canvas.clipPath(clipPath);
            if (showLightWave) {
                // The shift grows from 0 up to one wave length over each cycle; with a 2000 ms
                // cycle, 500 ms in and a 276 px wave, it is 69 px.
                float shift = waveLength * (now % lightWaveAnimTime) / lightWaveAnimTime;
                drawWave(canvas, lightWaveColor, level, waveLength, lightWaveDirect == 0 ? shift : -shift);
            }
            drawWave(canvas, darkWaveColor, level, waveLength, waveLength * (now % darkWaveAnimTime) / darkWaveAnimTime);
            canvas.restore();
        }

        // 文字：百分比居中，提示在其下方
        textPaint.setColor(valueColor);
        textPaint.setTextSize(valueSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this centers the glyph box on cy; an ascent of -28 and a descent
        // of 8 put the baseline at cy + 10.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(Math.round(percent * 100) + "%", cx, baseline, textPaint);
        if (hint != null && hint.length() > 0) {
            textPaint.setColor(hintColor);
            textPaint.setTextSize(hintSize);
            // fm still holds the value font's metrics, so the hint sits one hint size below the
            // value's descent.
            canvas.drawText(hint, cx, baseline + fm.descent + hintSize, textPaint);
        }

        // Requests another frame, which keeps the waves moving; lockWave ends this loop.
        if (!lockWave) postInvalidateOnAnimation();
    }

    /**
     * 画一层波浪：从圆左侧外一个波长处起，每半个波长一段二次曲线，水位以下填满
     */
    private void drawWave(Canvas canvas, int color, float level, float waveLength, float shift) {
        // shift % waveLength places the start between one and three wave lengths left of the
        // circle, even when the shift is negative, so the wave always covers the left edge.
        // Wrapping back by a whole wave length is invisible because the shape repeats.
        float left = cx - waveRadius - 2 * waveLength + shift % waveLength;
        float half = waveLength / 2;
        wavePath.reset();
        wavePath.moveTo(left, level);
        boolean crest = true;
        float x = left;
        for (; x < cx + waveRadius + waveLength; x += half) {
            // Each half wave is a quadratic curve whose control point is 2 * waveHeight off the
            // level; a quadratic's midpoint lies halfway to its control point, so crests and
            // troughs reach one waveHeight.
            wavePath.quadTo(x + half / 2, level + (crest ? -2 : 2) * waveHeight, x + half, level);
            crest = !crest;
        }
        // The loop stops at least one wave length past the circle's right edge; these lines drop
        // to the circle's bottom and come back, so closing the path fills everything below the
        // wave.
        wavePath.lineTo(x, cy + waveRadius);
        wavePath.lineTo(left, cy + waveRadius);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
