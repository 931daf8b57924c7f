/*
 * Fills in the move step for BaseGestureDetector with any number of fingers. savePrevious stores
 * the focus, and onMove stores the change and calls the listener. Because the base class drops the
 * previous focus when a finger lifts, and stores a fresh one when a finger goes down, changing
 * finger count never gives a jump.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus, the mean position of all fingers, moved since the previous event.
 */
public class MoveGestureDetector extends BaseGestureDetector {

    /**
     * Default that ignores the move; the return value is not used here.
     */
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener mListener;
    private final PointF mPrevFocus = new PointF();
    /**
     * The same PointF is returned every time and is overwritten on the next move.
     */
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        super(1);
        mListener = listener;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    private static PointF focus(MotionEvent event) {
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Example: fingers at (100, 200) and (300, 400) give the focus (200, 300).
        return new PointF(x / count, y / count);
    }

    @Override
    void savePrevious(MotionEvent event) {
        mPrevFocus.set(focus(event));
    }

    @Override
    void onMove(MotionEvent event) {
        PointF focus = focus(event);
        mFocusDelta.set(focus.x - mPrevFocus.x, focus.y - mPrevFocus.y);
        mListener.onMove(this);
    }
}
