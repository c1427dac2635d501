/*
 * Draws a two-state toggle whose state sets the track colour and the knob side in onDraw.
 * performClick flips the state, then calls the listener's open or close. setState is the silent
 * path, for showing a saved value, while a tap both changes and reports.
 */
package com.example.eyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a green track with the knob on the right when on, a grey one with the knob on
 * the left when off. A tap flips it and tells the listener.
 */
public class SlideSwitch extends View {
    /**
     * False until set, so a new switch draws as off.
     */
    private boolean state;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick without an OnClickListener being set.
        setClickable(true);
    }

    /** Sets the state without telling the listener. */
    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs. So open fires on a change to on, and close on
        // a change to off.
        setState(!state);
        if (listener != null) {
            if (state) {
                listener.open();
            } else {
                listener.close();
            }
        }
        // super then runs any OnClickListener and sends the click accessibility event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 x 30 dp, which is 104 x 60 px at density 2. resolveSize keeps that under
        // AT_MOST if it fits, caps it otherwise, and takes the given size under EXACTLY.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends semicircles and sets the knob's size.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(state ? Color.parseColor("#4CAF50") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the chosen end. radius - 3 leaves a 3 px ring
        // of track around it: a height of 60 gives radius 30 and a knob radius of 27.
        canvas.drawCircle(state ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
