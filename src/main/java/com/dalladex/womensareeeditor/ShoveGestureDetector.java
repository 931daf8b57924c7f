/*
 * Compares the y of pointers 0 and 1 between moves. savePrevious stores both, and onMove calls the
 * listener only when the two moved the same way.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports two fingers moving up or down together. getShovePixelsDelta() is the mean vertical
 * distance they moved since the previous event, positive downwards.
 */
public class ShoveGestureDetector extends BaseGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private float mPrevY0;
    private float mPrevY1;
    private float mDelta;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        super(2);
        mListener = listener;
    }

    public float getShovePixelsDelta() {
        return mDelta;
    }

    @Override
    void savePrevious(MotionEvent event) {
        mPrevY0 = event.getY(0);
        mPrevY1 = event.getY(1);
    }

    @Override
    void onMove(MotionEvent event) {
        float dy0 = event.getY(0) - mPrevY0;
        float dy1 = event.getY(1) - mPrevY1;
        // only when both fingers moved in the same vertical direction
        if (dy0 * dy1 > 0) {
            mDelta = (dy0 + dy1) / 2;
            mListener.onShove(this);
        }
    }
}
