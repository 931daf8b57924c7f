/*
 * One sticker per view: mBitmap is placed by mMatrix, and every gesture changes that matrix in
 * place with post-operations in screen coordinates. hitTest classifies a touch once at DOWN, and
 * mMode then decides what MOVE and UP do until the gesture ends. mCorners is recomputed from
 * mMatrix before each use, so drawing and hit tests follow the latest transform. The listener
 * receives delete, top, rotate and edit requests and must be set before the first touch that hits.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker on ImageEdit2's picture. The view fills its parent and draws the bitmap through
 * mMatrix. In edit mode it also draws a frame and three controls on the corners: delete (red, top
 * left), top (green, top right) and rotate/scale (blue, bottom right). Touches that miss the
 * sticker return false, so they reach the views below.
 */
public class StickerView1 extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onRotate(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    /**
     * Values of mMode; exactly one applies for the whole gesture.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ROTATE = 2;
    private static final int DELETE = 3;
    private static final int TOP = 4;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // corners of the bitmap on screen: top left, top right, bottom right, bottom left
    private final float[] mCorners = new float[8];
    /**
     * 12dp in pixels, the radius of the control circles; the touch area is 1.5 times this.
     */
    private final float mRadius;
    private boolean mInEdit;
    private OperationListener mListener;
    private int mMode = NONE;
    private float mLastX;
    private float mLastY;

    public StickerView1(Context context) {
        super(context);
        mRadius = 12 * context.getResources().getDisplayMetrics().density;
        // A sixth of the radius, so lines are 2dp wide.
        mPaint.setStrokeWidth(mRadius / 6);
    }

    /**
     * Sizes the sticker so its longer side is a third of the shorter side of width x height, and
     * centres it there.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        mBitmap = bitmap;
        // Example: a 1080x1440 area and a 600x300 bitmap give 1080 / 3 / 600 = 0.6, so 360x180,
        // placed at ((1080 - 360) / 2, (1440 - 180) / 2) = (360, 630).
        float scale = Math.min(width, height) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    private void updateCorners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        // The corner order here sets the indices used by the frame loop and by the controls at 0,
        // 2 and 4.
        float[] src = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(mCorners, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (!mInEdit) {
            return;
        }
        updateCorners();
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // (i + 2) % 8 wraps the last edge from bottom left back to top left.
            canvas.drawLine(mCorners[i], mCorners[i + 1], mCorners[(i + 2) % 8], mCorners[(i + 3) % 8], mPaint);
        }
        mPaint.setColor(Color.RED);
        canvas.drawCircle(mCorners[0], mCorners[1], mRadius, mPaint);
        mPaint.setColor(Color.GREEN);
        canvas.drawCircle(mCorners[2], mCorners[3], mRadius, mPaint);
        mPaint.setColor(Color.BLUE);
        canvas.drawCircle(mCorners[4], mCorners[5], mRadius, mPaint);
    }

    private boolean near(int corner, float x, float y) {
        // The touch area is wider than the drawn circle, to suit a fingertip.
        return Math.hypot(x - mCorners[corner], y - mCorners[corner + 1]) <= mRadius * 1.5f;
    }

    /** Which part of the sticker (x, y) touches; controls count only in edit mode. */
    private int hitTest(float x, float y) {
        updateCorners();
        // Controls are checked before the body, in the order delete, top, rotate, so on a small
        // sticker a touch near two corners takes the first.
        if (mInEdit) {
            if (near(0, x, y)) {
                return DELETE;
            }
            if (near(2, x, y)) {
                return TOP;
            }
            if (near(4, x, y)) {
                return ROTATE;
            }
        }
        // The touch is mapped back into bitmap coordinates, so a rotated or scaled sticker is
        // hit-tested against its real shape, not its bounding box.
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        if (p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight()) {
            return DRAG;
        }
        return NONE;
    }

    /** Turns and scales about the sticker's centre so the corner follows the finger. */
    private void rotateAndScale(float x, float y) {
        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        // The centre on screen stays fixed while the sticker turns and scales about it.
        mMatrix.mapPoints(c);
        double oldAngle = Math.atan2(mLastY - c[1], mLastX - c[0]);
        double newAngle = Math.atan2(y - c[1], x - c[0]);
        // Example: centre (500, 500), last touch (600, 500) at 0 degrees and new touch (500, 600)
        // at 90 degrees turn the sticker 90 degrees clockwise; both distances are 100, so the
        // scale stays 1.
        mMatrix.postRotate((float) Math.toDegrees(newAngle - oldAngle), c[0], c[1]);
        float oldDist = (float) Math.hypot(mLastX - c[0], mLastY - c[1]);
        float newDist = (float) Math.hypot(x - c[0], y - c[1]);
        // below the control's radius the sticker would shrink to nothing
        if (oldDist > mRadius && newDist > mRadius) {
            mMatrix.postScale(newDist / oldDist, newDist / oldDist, c[0], c[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = hitTest(x, y);
                if (mMode == NONE) {
                    // Returning false declines the whole gesture, so it goes to the views below
                    // and this view receives none of its later events.
                    return false;
                }
                if (mMode == ROTATE) {
                    // The rotate listener is told once, at DOWN, not on every move.
                    mListener.onRotate(this);
                } else if (mMode == DRAG && !mInEdit) {
                    // Touching a sticker that is not in edit mode asks the listener to start
                    // editing; the same gesture still drags it.
                    mListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Moves by the finger's travel since the previous event; the first move starts
                    // from the DOWN position.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == ROTATE) {
                    rotateAndScale(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Delete and top fire on lift wherever the finger ends, since the target was
                // chosen at DOWN.
                if (mMode == DELETE) {
                    mListener.onDeleteClick();
                } else if (mMode == TOP) {
                    // the listener only reorders its list, so the view itself comes to the front
                    bringToFront();
                    mListener.onTop(this);
                }
                mMode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        // Updated after every event, DOWN included, so each MOVE is measured against the event
        // before it.
        mLastX = x;
        mLastY = y;
        return true;
    }
}
