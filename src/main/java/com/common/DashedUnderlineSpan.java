package com.common;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

/**
 * Draws a dashed underline under the spanned text, line by line, and makes each spanned line
 * taller by spacingExtra so the dashes have room below the descenders. The TextView is only read,
 * for its layout (the horizontal extent of the text on each line).
 */
public class DashedUnderlineSpan implements LineBackgroundSpan, LineHeightSpan {

    private final TextView textView;
    private final Paint paint;
    private final Path path = new Path();
    private final float offsetY;
    private final float spacingExtra;

    /**
     * @param textView     the view showing the text, for its layout
     * @param color        colour of the dashes
     * @param stroke       thickness of the dashes in px
     * @param dashPath     length of one dash (and of one gap) in px
     * @param offsetY      distance of the line below the baseline in px
     * @param spacingExtra extra height added under each spanned line in px
     */
    public DashedUnderlineSpan(TextView textView, int color, float stroke, float dashPath,
                               float offsetY, float spacingExtra) {
        // Only the view's layout is read, when drawing; the span never changes the view.
        this.textView = textView;
        this.offsetY = offsetY;
        this.spacingExtra = spacingExtra;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Dash and gap have equal lengths. For example, 6 gives 6 px drawn and then 6 px skipped.
        paint.setPathEffect(new DashPathEffect(new float[]{dashPath, dashPath}, 0));
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        // Runs for each line the span covers, so every such line gets taller. The casts truncate,
        // so a spacingExtra of 2.7 adds 2 px.
        fm.descent += (int) spacingExtra;
        fm.bottom += (int) spacingExtra;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint p, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lnum) {
        int spanStart = start;
        int spanEnd = end;
        if (text instanceof Spanned) {
            // This is called once per line, so the span's own range is cut down to the part on
            // this line.
            spanStart = Math.max(start, ((Spanned) text).getSpanStart(this));
            spanEnd = Math.min(end, ((Spanned) text).getSpanEnd(this));
        }
        // leave out the line break and trailing blanks of this line
        while (spanEnd > spanStart && Character.isWhitespace(text.charAt(spanEnd - 1))) {
            spanEnd--;
        }
        if (spanEnd <= spanStart) {
            return;
        }

        float xStart;
        float xEnd;
        Layout layout = textView.getLayout();
        // The layout's positions are used only when its line lnum starts at this text. Otherwise
        // they would describe different text.
        if (layout != null && lnum < layout.getLineCount() && layout.getLineStart(lnum) == start) {
            xStart = spanStart == start ? layout.getLineLeft(lnum) : layout.getPrimaryHorizontal(spanStart);
            // A span that reaches the visible end of the line runs to the line's right edge.
            xEnd = spanEnd >= layout.getLineVisibleEnd(lnum) ? layout.getLineRight(lnum)
                    : layout.getPrimaryHorizontal(spanEnd);
        } else {
            // no layout to ask (not laid out yet): measure from the left edge
            xStart = left + p.measureText(text, start, spanStart);
            xEnd = xStart + p.measureText(text, spanStart, spanEnd);
        }
        // In right-to-left text the end offset can lie left of the start, so the two are swapped.
        if (xEnd < xStart) {
            float t = xStart;
            xStart = xEnd;
            xEnd = t;
        }

        // Keep offsetY within the font's descent plus spacingExtra so the dashes stay inside the
        // line's own height.
        float y = baseline + offsetY;
        // One Path is reused for every line and cleared before each line is drawn.
        path.reset();
        path.moveTo(xStart, y);
        path.lineTo(xEnd, y);
        canvas.drawPath(path, paint);
    }
}
