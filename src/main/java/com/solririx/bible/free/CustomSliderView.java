/*
 * The slider keeps a whole-number value clamped to minValue..maxValue and maps it to and from an x
 * position on a track inset by the thumb radius at each end. xForValue and valueForX are inverses
 * up to rounding. setRange and setScaledValue change the value from code without notifying anyone.
 * Touches change it through moveThumbTo, then every event is passed to the delegate, which can
 * read getScaledValue for the new value.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over a whole-number range (Settings uses 1 to 6 for the auto-scroll speed).
 * It draws a track, one tick per value and a round thumb. A touch moves the thumb to the nearest
 * value under the finger, then hands the event to the delegate listener with this view as source.
 */
public class CustomSliderView extends View {

    private int minValue = 0;
    private int maxValue = 10;
    /**
     * Every setter and every touch keep this within minValue..maxValue.
     */
    private int scaledValue = 0;

    private View.OnTouchListener delegateOnTouchListener;

    private Paint trackPaint;
    private Paint fillPaint;
    private Paint thumbPaint;
    private float thumbRadius;
    private float trackThickness;

    public CustomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = context.getResources().getDisplayMetrics().density;
        // The thumb is 20 dp across and the track 4 dp thick, converted to px with the screen
        // density.
        thumbRadius = 10 * density;
        trackThickness = 4 * density;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(context.getResources().getColor(R.color.darkgrey));
        trackPaint.setStrokeWidth(trackThickness);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getResources().getColor(R.color.green_app));
        fillPaint.setStrokeWidth(trackThickness);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(context.getResources().getColor(R.color.green_app));
    }

    /**
     * The listener gets every touch event after the thumb has moved, with this slider as the view.
     */
    public void setDelegateOnTouchListener(View.OnTouchListener listener) {
        delegateOnTouchListener = listener;
    }

    /**
     * Sets the smallest and largest value; the current value is pulled into the new range.
     */
    public void setRange(int min, int max) {
        // Swapped bounds are accepted: setRange(6, 1) acts as setRange(1, 6).
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        minValue = min;
        maxValue = max;
        // For example, a value of 0 under the new range 1..6 becomes 1.
        scaledValue = clamp(scaledValue);
        invalidate();
    }

    /**
     * Moves the thumb to value; a value outside the range is shown at the nearest end.
     */
    public void setScaledValue(int value) {
        scaledValue = clamp(value);
        invalidate();
    }

    public int getScaledValue() {
        return scaledValue;
    }

    private int clamp(int value) {
        if (value < minValue) {
            return minValue;
        }
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }

    private float trackLeft() {
        // The inset lets the thumb at either end still fit inside the view.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xForValue(int value) {
        // A one-value range would divide by zero below; the thumb then sits at the left end.
        if (maxValue == minValue) {
            return trackLeft();
        }
        // For example, range 1..6 on a track from 30 to 530 px puts value 3 at 30 + 500 * 2 / 5 =
        // 230.
        return trackLeft() + (trackRight() - trackLeft()) * (value - minValue) / (float) (maxValue - minValue);
    }

    private int valueForX(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0 || maxValue == minValue) {
            return minValue;
        }
        float fraction = (x - trackLeft()) / width;
        // With the same track, x = 250 gives fraction 0.44, and 0.44 * 5 = 2.2 rounds to 2, so
        // value 3; the clamp handles touches beyond either end.
        return clamp(minValue + Math.round(fraction * (maxValue - minValue)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (200 * getResources().getDisplayMetrics().density)
                + getPaddingLeft() + getPaddingRight();
        // The height fits the thumb's diameter plus the track thickness; the default width is 200
        // dp plus padding.
        int wantedHeight = (int) (thumbRadius * 2 + trackThickness) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        float thumbX = xForValue(scaledValue);

        canvas.drawLine(left, centerY, right, centerY, trackPaint);
        // The filled part runs from the left end to the thumb, over the grey track.
        canvas.drawLine(left, centerY, thumbX, centerY, fillPaint);

        // one small tick per whole value
        for (int v = minValue; v <= maxValue; v++) {
            float x = xForValue(v);
            // Ticks at or below the current value use the fill colour; each dot is twice the track
            // thickness across.
            canvas.drawCircle(x, centerY, trackThickness, v <= scaledValue ? fillPaint : trackPaint);
        }

        // Drawn last so it covers the track and the tick under it.
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled slider neither moves nor calls the delegate.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over a horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumbTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                moveThumbTo(event.getX());
                performClick();
                break;
            default:
                break;
        }
        // Runs after the thumb has moved, so the delegate sees the new value; it also gets cancel
        // and other events, and its return value is ignored.
        if (delegateOnTouchListener != null) {
            delegateOnTouchListener.onTouch(this, event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumbTo(float x) {
        int value = valueForX(x);
        // A redraw happens only when the rounded value changes, not on every move within one step.
        if (value != scaledValue) {
            scaledValue = value;
            invalidate();
        }
    }
}
