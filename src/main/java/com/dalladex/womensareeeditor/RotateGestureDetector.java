/*
 * Uses only pointers 0 and 1 of each event. savePrevious stores the angle of the line between them
 * in degrees, and onMove stores the wrapped change and calls the listener.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports the turn of the line between the first two fingers. getRotationDegreesDelta() is the
 * previous angle minus the current one, so turning the fingers clockwise on screen gives a
 * negative delta (callers subtract it from their rotation).
 */
public class RotateGestureDetector extends BaseGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private float mPrevAngle;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        super(2);
        mListener = listener;
    }

    public float getRotationDegreesDelta() {
        return mDelta;
    }

    private static float angle(MotionEvent event) {
        // atan2 gives -180..180 from the positive x axis; with screen y pointing down, a larger
        // angle means clockwise.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    void savePrevious(MotionEvent event) {
        mPrevAngle = angle(event);
    }

    @Override
    void onMove(MotionEvent event) {
        mDelta = mPrevAngle - angle(event);
        // keep the delta within -180..180 when the angle passes the atan2 seam
        if (mDelta > 180) {
            mDelta -= 360;
        } else if (mDelta < -180) {
            mDelta += 360;
        }
        mListener.onRotate(this);
    }
}
