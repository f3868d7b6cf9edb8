/*
 * Draws a progress bar whose percentage label moves with the end of the reached line. setMax and
 * setProgress only store the value and invalidate. onDraw rebuilds the whole layout from max and
 * progress on each pass, shrinking the usable line length by the label width and two gaps.
 * setProgress also passes the new progress, with the current max, to the listener if one is set.
 */
package com.dorvino.PhoneUpdater.Red_numberProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar drawn as the reached part, the percentage as text, then the unreached rest. A
 * listener set with setOnProgressBarListener hears of every progress change.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private OnProgressBarListener listener;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFF42A5F5);
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(0xFFCFD8DC);
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF42A5F5);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Neither setter clamps its value. onDraw copes with max of 0 or less and with progress above
     * max.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        // The listener is called directly on the caller's thread, right after invalidate.
        if (listener != null) {
            listener.onProgressChange(progress, max);
        }
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The percentage is an integer rounded down, so 1 of 3 shows 33%. A max of 0 or less shows
        // 0% and avoids dividing by zero.
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        // The full line length leaves out the label and both gaps, so at 100% the label ends at
        // the right padding. Example: width 200, no padding, label 30, gap 4 and progress 50 of
        // 100 give 0 + (200 - 30 - 8) * 0.5 = 81.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * Math.min(1f, progress / (float) Math.max(1, max));
        canvas.drawLine(left, y, reachedEnd, y, reachedPaint);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on y.
        canvas.drawText(text, reachedEnd + gap, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At full progress unreachedStart equals right, so no empty line is drawn.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, y, right, y, unreachedPaint);
        }
    }
}
