/*
 * Turns raw touch events into one comparison per move for the gesture detectors; subclasses only
 * supply savePrevious and onMove. The only shared state is one flag that says whether a stored
 * previous event exists. onMove runs only while that flag is set, and always before savePrevious
 * overwrites the stored values.
 */
package com.dalladex.womensareeeditor;

import android.view.MotionEvent;

/**
 * Shared event handling of RotateGestureDetector, MoveGestureDetector and ShoveGestureDetector.
 * On each move with enough fingers the subclass compares the event with the previous one. When a
 * finger goes down the current event becomes the new previous one; when a finger goes up there is
 * none until the next move, so the values never jump when the fingers change.
 */
abstract class BaseGestureDetector {

    /**
     * Fingers an event needs before it counts: 1 for MoveGestureDetector, 2 for the rotate and
     * shove detectors.
     */
    private final int mMinPointers;
    private boolean mHasPrevious;

    BaseGestureDetector(int minPointers) {
        mMinPointers = minPointers;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean enough = event.getPointerCount() >= mMinPointers;
        if (action == MotionEvent.ACTION_MOVE && enough) {
            if (mHasPrevious) {
                onMove(event);
            }
            // Stored after onMove, so each move is compared with the move just before it, not with
            // the first event of the gesture.
            savePrevious(event);
            mHasPrevious = true;
        } else if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && enough) {
            savePrevious(event);
            mHasPrevious = true;
        } else {
            // UP, POINTER_UP, CANCEL and any event with too few fingers end up here. Lifting one
            // of two fingers clears the flag, so the next two-finger move only stores values.
            mHasPrevious = false;
        }
        return true;
    }

    /** Stores what the next move is compared with. */
    abstract void savePrevious(MotionEvent event);

    /** Compares event with the stored values and calls the listener. */
    abstract void onMove(MotionEvent event);
}
