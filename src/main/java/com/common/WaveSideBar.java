/*
 * Each bar keeps its own item array and one highlighted row, shared by drawing and touch handling.
 * The constructor copies the array from defaultIndexItems(), which subclasses override, and
 * setSideIndex replaces it later. itemHeight() and columnTop() turn the current height into rows
 * for both onDraw and selectAt, so drawn rows and touched rows match. The listener is called only
 * when the finger enters a different row; lifting or cancelling clears the highlight without a
 * callback.
 */
package com.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solririx.bible.free.R;

/**
 * A side index bar: draws its index items (A to Z unless told otherwise) in one column, evenly
 * spread over its height, and tells the listener which item is under the finger while it is
 * pressed or moved. WaveSideBarSearch and WaveSideBarMONTH only change the default items.
 */
public class WaveSideBar extends View {

    /**
     * Items a new WaveSideBar starts with. Each subclass has its own default (see
     * defaultIndexItems()).
     */
    public static String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private String[] indexItems;
    /**
     * The row drawn with selectedPaint, or -1 while nothing is pressed; reset whenever the items
     * change.
     */
    private int currentIndex = -1;
    private OnSelectIndexItemListener onSelectIndexItemListener;

    private Paint textPaint;
    private Paint selectedPaint;
    /**
     * This is 1.6 times the text size in px, so 12sp text at scale 1 gives 19.2 px rows; rows
     * shrink below this only when the view is too short.
     */
    private float preferredItemHeight;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Copying means later writes to the shared static default array do not change a bar
        // already built.
        indexItems = copy(defaultIndexItems());

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        preferredItemHeight = textSize * 1.6f;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(R.color.darkgrey));

        selectedPaint = new Paint(textPaint);
        selectedPaint.setColor(context.getResources().getColor(R.color.green_app));
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        // Only applied when no horizontal padding was given, so padding already set is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
    }

    /**
     * The items a new bar of this class shows; read from the class's static DEFAULT_INDEX_ITEMS.
     */
    protected String[] defaultIndexItems() {
        return DEFAULT_INDEX_ITEMS;
    }

    private static String[] copy(String[] items) {
        // Null gives an empty array, which turns off both drawing and touch handling.
        if (items == null) {
            return new String[0];
        }
        String[] result = new String[items.length];
        System.arraycopy(items, 0, result, 0, items.length);
        return result;
    }

    public void setSideIndex(String[] items) {
        indexItems = copy(items);
        currentIndex = -1;
        // The wanted height depends on the item count, so layout must be redone.
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        onSelectIndexItemListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starting from the width of "W" keeps a usable width with short or no items; items are
        // measured in the bold paint so the highlighted one still fits.
        float widest = textPaint.measureText("W");
        for (String item : indexItems) {
            widest = Math.max(widest, selectedPaint.measureText(item == null ? "" : item));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        // For example, 26 items at 19.2 px ask for ceil(499.2) = 500 px plus padding, which
        // resolveSize then fits to the parent's limits.
        int wantedHeight = (int) Math.ceil(preferredItemHeight * indexItems.length)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float itemHeight() {
        if (indexItems.length == 0) {
            return 0;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, with 57.6 px preferred rows and 26 items, 600 px available gives rows of
        // 600/26, about 23.1 px; 2000 px keeps them at 57.6.
        return Math.min(preferredItemHeight, available / indexItems.length);
    }

    /** Top of the column: the items are centred vertically when they need less than the height. */
    private float columnTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 2000 px available and rows of 57.6 px use 1497.6 px, so the column starts
        // 251.2 px below the top padding; shrunk rows give an offset of 0.
        return getPaddingTop() + (available - itemHeight() * indexItems.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = columnTop();
        for (int i = 0; i < indexItems.length; i++) {
            Paint paint = i == currentIndex ? selectedPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float centerY = top + itemHeight * i + itemHeight / 2f;
            // Ascent is negative, so the baseline lands below the row centre by exactly what puts
            // the glyphs' middle on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(indexItems[i] == null ? "" : indexItems[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the down event means the bar gets no further events of this gesture.
        if (indexItems.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the drag while the finger
                    // moves along the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The listener is not called here, so the last item it was given stands as the
                // choice.
                performClick();
                currentIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Reports the item under y (clamped to the first and last item) when it changes. */
    private void selectAt(float y) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // Continuing the example, y = 300 gives (300 - 251.2) / 57.6 = 0.85, truncated to row 0;
        // touches beyond the column are clamped to the first or last item.
        int index = (int) ((y - columnTop()) / itemHeight);
        if (index < 0) {
            index = 0;
        } else if (index >= indexItems.length) {
            index = indexItems.length - 1;
        }
        // A jump over several rows reports only the row landed on.
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(indexItems[index]);
            }
        }
    }
}
