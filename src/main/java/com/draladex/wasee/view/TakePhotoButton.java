/*
 * Turns touches into photo and recording events with two runnables posted on the view. longPress
 * fires LONG_PRESS_MS after a press and starts the recording. tick advances progressMs by TICK_MS
 * until MAX_RECORD_MS. The ring moves only after the owner calls startProgress. When the ring
 * fills, tick ends any recording and reports onProgressFinish. onDraw reads recording and
 * progressMs to paint a white or red centre and the progress arc.
 */
package com.draladex.wasee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The capture button: a tap is a photo; holding it starts a recording, which ends on release or
 * when the progress ring, once started, is full (MAX_RECORD_MS).
 */
public class TakePhotoButton extends View {

    public interface TakePhotoListener {
        void onRecordStart(TakePhotoButton view);

        void onRecordEnd(TakePhotoButton view);

        void onClick(TakePhotoButton view);

        void onProgressFinish();
    }

    public static final int MAX_RECORD_MS = 15000;
    private static final int LONG_PRESS_MS = 500;
    private static final int TICK_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private TakePhotoListener listener;
    /**
     * True from the long-press runnable until release, cancel or a full ring. It also turns the
     * centre red.
     */
    private boolean recording;
    /**
     * Set when the long press fired, so the release that follows is not also taken as a tap.
     */
    private boolean longPressed;
    /**
     * -1 means no arc is drawn; otherwise it holds the milliseconds filled so far.
     */
    private int progressMs = -1;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            recording = true;
            // Only posted from onTouchEvent after its null check on listener.
            listener.onRecordStart(TakePhotoButton.this);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: 150 ticks of 100 ms reach 15000, about 15 s after startProgress.
            progressMs += TICK_MS;
            invalidate();
            if (progressMs < MAX_RECORD_MS) {
                postDelayed(this, TICK_MS);
                return;
            }
            progressMs = -1;
            if (recording) {
                // Cleared here, so the later release counts as neither an end nor a tap, because
                // longPressed is still true.
                recording = false;
                listener.onRecordEnd(TakePhotoButton.this);
            }
            // Fires whenever the ring fills, also when no recording was running.
            listener.onProgressFinish();
        }
    };

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressTouchListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    /** Starts filling the ring, to full in MAX_RECORD_MS. */
    public void startProgress() {
        // Cancels a pending tick, so a restart never runs two loops at once.
        removeCallbacks(tick);
        progressMs = 0;
        postDelayed(tick, TICK_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                // The press is claimed at once. The delay decides whether it becomes a tap or a
                // recording.
                postDelayed(longPress, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before 500 ms cancels the pending long press, which makes the gesture
                // a tap.
                removeCallbacks(longPress);
                if (recording) {
                    recording = false;
                    // Stops the ring, so tick cannot report a second onRecordEnd later.
                    removeCallbacks(tick);
                    progressMs = -1;
                    invalidate();
                    listener.onRecordEnd(this);
                } else if (event.getAction() == MotionEvent.ACTION_UP && !longPressed) {
                    listener.onClick(this);
                }
                return true;
        }
        // Moves and other actions get View's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws in the largest square that fits, anchored at the top-left.
        float size = Math.min(getWidth(), getHeight());
        // Example: a 200 px view gives a stroke of 20. The ring is inset by 10 so the stroke stays
        // inside the edge, and the centre circle has radius 80.
        float stroke = size / 10;
        ring.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recording ? Color.RED : Color.WHITE);
        canvas.drawCircle(size / 2, size / 2, size / 2 - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        if (progressMs >= 0) {
            paint.setColor(Color.rgb(0xFF, 0xC8, 0x00));
            // Starts at 12 o'clock and runs clockwise. Example: 7500 ms gives 180 degrees.
            canvas.drawArc(ring, -90, 360f * progressMs / MAX_RECORD_MS, false, paint);
        }
    }
}
