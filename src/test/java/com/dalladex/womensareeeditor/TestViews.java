package com.dalladex.womensareeeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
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
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** What the view draws, at its own size. */
    static Bitmap render(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** A one-finger touch event at (x, y) in the view. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void fill(Bitmap b, int left, int top, int right, int bottom, int color) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                b.setPixel(x, y, color);
            }
        }
    }
}
