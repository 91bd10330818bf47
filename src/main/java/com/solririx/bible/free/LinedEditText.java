/*
 * An EditText that paints a horizontal rule under each text line and under every empty line that
 * fits below, like ruled paper.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText{

	private Rect mRect;
    private Paint mPaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
  
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(context.getResources().getColor(R.color.darkgrey));   
    }
    
    // Draws a ruled line under every text line, filling the whole view height
    protected void onDraw(Canvas canvas){

        // Example: a height of 400 with a line height of 40 gives 10 rules; with 14 lines of text,
        // 14 are drawn instead.
        int count = getHeight() / getLineHeight();
        if (getLineCount() > count)
               count = getLineCount();
        Rect r = mRect;
        Paint paint = mPaint;
        // Baseline of the first line; r gets its bounds, whose left and right edges are reused for
        // every rule.
        int baseline = getLineBounds(0, r);

        for (int i = 0; i < count; i++) {

               canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
               baseline += getLineHeight();

            }

        // Calling super last paints the text over the rules.
        super.onDraw(canvas);

        }
}
