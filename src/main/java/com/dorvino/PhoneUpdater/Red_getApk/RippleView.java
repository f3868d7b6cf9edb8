/*
 * Draws rings behind the layout's children by redrawing itself every frame. The constructor reads
 * the styled attributes once into final fields and fixes the start time at construction. onDraw
 * then works out each ring's size and alpha from the time elapsed since then, and holds no other
 * changing state. After drawing, it asks for the next frame, and it stops asking once the repeat
 * limit has passed.
 */
package com.dorvino.PhoneUpdater.Red_getApk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import zhan.rippleview.R;

/**
 * A layout that holds its label and draws expanding ripple circles behind it: up to three rings
 * grow from the centre over each duration, the second and third starting later by the given
 * fractions of it. A repeat_count of -1 keeps rippling.
 */
public class RippleView extends RelativeLayout {

    private final int duration;
    private final float maxMoreRadiusTimes;
    private final float radius;
    private final int repeatCount;
    private final float[] startTimes;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Timing is measured from construction, not from attach or first draw, so a view first drawn
     * late starts partway through a cycle.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        // Kept at 1 or more so the modulo and division in onDraw can't divide by zero.
        duration = Math.max(1, a.getInt(R.styleable.RippleView_duration, 2000));
        maxMoreRadiusTimes = a.getFloat(R.styleable.RippleView_max_more_radius_times, 1.5f);
        // 0 means no fixed radius, and onDraw then uses half the view's shorter side.
        radius = a.getDimension(R.styleable.RippleView_radius, 0);
        repeatCount = a.getInt(R.styleable.RippleView_repeat_count, -1);
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.RippleView_stroke_width,
                2 * getResources().getDisplayMetrics().density));
        // Offsets are fractions of one cycle, and the first ring always starts at 0.
        startTimes = new float[]{0, a.getFloat(R.styleable.RippleView_two_ripple_times, 0.33f),
                a.getFloat(R.styleable.RippleView_three_ripple_times, 0.66f)};
        a.recycle();
        fillPaint.setColor(getResources().getColor(R.color.white10));
        strokePaint.setColor(getResources().getColor(R.color.white50));
        strokePaint.setStyle(Paint.Style.STROKE);
        // A ViewGroup skips onDraw by default, so this turns drawing on.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // With repeatCount n, drawing stops after n+1 durations. For example, 0 gives a single
        // 2000 ms cycle at the default. The long cast keeps the product from overflowing int.
        // Returning here also skips postInvalidateOnAnimation, so the frames end.
        if (repeatCount >= 0 && elapsed >= (long) duration * (repeatCount + 1)) {
            return;
        }
        float base = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
        float cycle = (elapsed % duration) / (float) duration;
        for (float start : startTimes) {
            // A ring whose offset is ahead of the cycle wraps around. At cycle 0.2, the 0.33 ring
            // gets phase 0.87.
            float phase = cycle - start;
            if (phase < 0) {
                phase += 1;
            }
            // At the default 1.5, a ring grows from base to 2.5 times base as phase goes from 0 to
            // 1.
            float r = base * (1 + maxMoreRadiusTimes * phase);
            // fade falls from 255 toward 0. The caps keep the fill at 0x1A and the stroke at 0x80
            // until fade drops below them, so the stroke fades only once phase passes about 0.5
            // and the fill only near the end.
            int fade = (int) (255 * (1 - phase));
            fillPaint.setAlpha(Math.min(fade, 0x1A));
            strokePaint.setAlpha(Math.min(fade, 0x80));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, fillPaint);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, strokePaint);
        }
        // Requests the next frame, which keeps the loop going until the repeat check above
        // returns.
        postInvalidateOnAnimation();
    }
}
