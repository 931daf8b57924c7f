/*
 * Small helpers the Robolectric screen tests call on views found by id: clicking, reading
 * visibility or the bitmap an ImageView shows, drawing a view into a bitmap, painting a rectangle
 * of pixels and building touch events. touch makes a single-pointer event stamped with the current
 * uptime. fingers builds one- or two-pointer events whose times come from a static counter shared
 * by all callers, so a gesture's events are spaced 20 ms apart in the order they are sent.
 */
package com.dalladex.womensareeeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** View helpers the screen tests share: clicks, touches, what a view shows or draws. */
final class TestViews {

    private TestViews() {
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static int shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The bitmap an ImageView shows, or null when it shows none. */
    static Bitmap shown(Activity activity, int id) {
        // The cast throws ClassCastException when the view shows a drawable that is not a
        // BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** What the view draws, at its own size. */
    static Bitmap render(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** A one-finger touch event at (x, y) in the view. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and no meta keys are set.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Pointer index 1 is shifted into the action's index bits, so the event reads as the second
     * finger going down; ACTION_POINTER_DOWN 5 plus 1 << 8 gives 261.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * Shared by every fingers call across tests, it only grows, so each event comes 20 ms after
     * the one before and down time 0 stays before all of them.
     */
    private static long time;

    /** Sends the view a touch event with one finger or two at the given x, y pairs, 20 ms after the last. */
    static void fingers(View view, int action, float... xy) {
        // Values come in x, y pairs and an odd trailing value is ignored; pointer ids equal their
        // index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Fills the rectangle with right and bottom excluded, one setPixel at a time.
     */
    static void fill(Bitmap b, int left, int top, int right, int bottom, int color) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                b.setPixel(x, y, color);
            }
        }
    }
}
