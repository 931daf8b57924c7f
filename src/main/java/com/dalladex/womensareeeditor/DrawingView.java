/*
 * Eraser edits work on three bitmaps: original, which is never drawn into here; bitmap, which is
 * shown and edited; and committed, the last finished state. onTouchEvent maps the finger, moved up
 * by offset, through the inverse of matrix into bitmap pixels. A stroke is redrawn from committed
 * on every move; on lift, commit copies the changed rect into committed and records a Step. Undo
 * and redo paste a step's saved pixels into both bitmaps. matrix is rebuilt from the view size and
 * zoom before every draw and every touch, so its inverse always matches the picture on screen.
 */
package com.dalladex.womensareeeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser view of Eraser1. It shows the photo layer fitted and centred in the view (like an
 * ImageView with FIT_CENTER) and edits a mutable copy of it. Mode 0 erases and mode 1 repairs
 * along a drag, mode 2 auto-erases the touched colour region. With neither the brush nor the auto
 * eraser on, a pinch zooms and a drag pans. Brush width and offset are in screen pixels.
 */
public class DrawingView extends View {

    /** One undoable action: the pixels of rect before and after it. */
    static class Step {
        /**
         * rect is in bitmap pixels; before and after are bitmaps exactly rect's size, cut at its
         * top-left corner.
         */
        final Rect rect;
        final Bitmap before, after;

        Step(Rect rect, Bitmap before, Bitmap after) {
            this.rect = rect;
            this.before = before;
            this.after = after;
        }
    }

    /**
     * Static, so the history outlives the view and every DrawingView instance shares it. New steps
     * go on the end, and undo and redo take from the end.
     */
    public static ArrayList<Step> UndoArray = new ArrayList<>();
    public static ArrayList<Step> RedoArray = new ArrayList<>();

    private final Bitmap original;
    // bitmap is what is shown and edited. committed holds the state after the last finished
    // action, so a stroke in progress can be redrawn from it on every move.
    private final Bitmap bitmap, committed;
    private final Canvas bitmapCanvas, committedCanvas;
    private final Paint copyPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint brush;
    private float blur;
    private final Path path = new Path();
    /**
     * matrix maps bitmap to screen and inverse maps touches back. zoom holds only the user's pinch
     * and pan, in view coordinates.
     */
    private final Matrix matrix = new Matrix(), inverse = new Matrix(), zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    // Defaults match the starting positions of Eraser1's seek bars.
    private int mode = 0, strokeWidth = 38, offset = 170, threshold = 20, smoothness = 17;
    /**
     * touching is true from a tool DOWN until UP or CANCEL. It shows the ring and lets a move
     * extend the stroke.
     */
    private boolean brushOn, autoOn, touching;
    /**
     * touchX and touchY are the ring's screen position; lastX and lastY are the previous pan
     * focus.
     */
    private float touchX, touchY, lastX, lastY;

    public DrawingView(Context context, Bitmap source) {
        super(context);
        original = source;
        // Both copies start equal to the source, so committed matches what is shown until the
        // first action.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        committed = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        committedCanvas = new Canvas(committed);
        // SRC replaces destination pixels including alpha, so copying back restores erased
        // transparency instead of blending over it.
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setColor(Color.RED);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom stays between 1x and 8x of the fitted size.
                float z = zoom.mapRadius(1f);
                float f = Math.max(1f / z, Math.min(detector.getScaleFactor(), 8f / z));
                zoom.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** 0 erase, 1 repair, 2 auto-erase. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** brush: a drag erases or repairs. auto: a touch auto-erases. Both false: zoom and pan. */
    public void UpdateCategoryBrush(boolean brush, boolean auto) {
        brushOn = brush;
        autoOn = auto;
        // Hides the ring until the next touch and stops later moves from extending a stroke that
        // was under way.
        touching = false;
        invalidate();
    }

    public void setPaintStrokeWidth(int width) {
        strokeWidth = width;
    }

    /** The brush acts this many pixels above the finger. */
    public void OffsetDistance(int distance) {
        offset = distance;
    }

    /** Largest per-channel difference from the touched colour that auto-erase still clears. */
    public void sethresoldSize(int size) {
        threshold = size;
    }

    /** Blur radius of the erase stroke's edge; 0 gives a hard edge. */
    public void setSmoothness(int smooth) {
        smoothness = smooth;
    }

    public void undo() {
        if (UndoArray.isEmpty()) {
            return;
        }
        // Only the step's rect is written back, so undoing a small stroke copies only that area.
        Step step = UndoArray.remove(UndoArray.size() - 1);
        put(step.before, step.rect);
        RedoArray.add(step);
    }

    public void redo() {
        if (RedoArray.isEmpty()) {
            return;
        }
        Step step = RedoArray.remove(RedoArray.size() - 1);
        put(step.after, step.rect);
        UndoArray.add(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed here too, since the view size may have changed since the last touch.
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (touching) {
            // Radius is half the brush width in screen pixels, so the ring shows the brush size at
            // any zoom.
            canvas.drawCircle(touchX, touchY, strokeWidth / 2f, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateMatrix();
        if (!brushOn && !autoOn) {
            // The scale detector and pan both see every event, so a two-finger pinch scales about
            // its focus and also follows the focus as it moves.
            scaleDetector.onTouchEvent(event);
            pan(event);
            invalidate();
            return true;
        }
        // The tool works at the indicator, offset pixels above the finger, mapped into the bitmap.
        touchX = event.getX();
        // Example: with offset 170, a finger at screen y 900 puts the tool at y 730; the inverse
        // matrix then turns that into a bitmap pixel.
        touchY = event.getY() - offset;
        float[] p = {touchX, touchY};
        inverse.mapPoints(p);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (brushOn) {
                startStroke(p[0], p[1]);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (brushOn && touching) {
                path.lineTo(p[0], p[1]);
                drawStroke();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (brushOn && touching) {
                path.lineTo(p[0], p[1]);
                drawStroke();
                // The padded bounds are recorded, so the soft edge pixels outside the path are
                // part of the undo step.
                commit(strokeBounds());
            } else if (autoOn && action == MotionEvent.ACTION_UP) {
                // Auto-erase happens only on UP, at the indicator's last position, truncated to a
                // pixel index; CANCEL does nothing.
                autoErase((int) p[0], (int) p[1]);
            }
            touching = false;
        }
        invalidate();
        return true;
    }

    // Fit-centre of the bitmap in the view, then the user's zoom and pan.
    private void updateMatrix() {
        // CENTER fits the whole bitmap, keeps its aspect ratio and centres it. zoom is applied
        // after that in view coordinates, so an identity zoom shows the plain fit.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        matrix.invert(inverse);
    }

    // Moves the picture with the centre of the fingers still down.
    private void pan(MotionEvent event) {
        int action = event.getActionMasked();
        // On POINTER_UP the lifting finger is still in the event. Skipping it makes the focus that
        // of the remaining fingers, so the next move does not jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        x /= n;
        y /= n;
        // Only a move translates; every other event just resets lastX and lastY to the current
        // focus.
        if (action == MotionEvent.ACTION_MOVE) {
            zoom.postTranslate(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
    }

    // Brush sizes are in screen pixels, so they are divided by the current scale.
    private void startStroke(float x, float y) {
        // Example: fitted at 0.5 screen pixels per bitmap pixel, the default 38 gives a 76-pixel
        // stroke in the bitmap, which looks 38 pixels wide on screen.
        float scale = matrix.mapRadius(1f);
        brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setStrokeWidth(strokeWidth / scale);
        blur = 0;
        if (mode == 1) {
            // Repair copies the original pixels back under the brush.
            brush.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The path is in bitmap coordinates and the shader has no local matrix, so each
            // repaired pixel comes from the same spot in original.
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            brush.setColor(Color.BLACK);
            // DST_OUT removes destination alpha where the brush is opaque. Opaque black clears
            // fully at the centre and only partly in the blurred edge.
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (smoothness > 0) {
                blur = smoothness / scale;
                brush.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
            }
        }
        path.reset();
        path.moveTo(x, y);
        // A zero-length segment with round caps makes a single tap paint a dot.
        path.lineTo(x, y);
        drawStroke();
    }

    // Redraws the whole stroke over the committed pixels, so soft edges do not build up.
    private void drawStroke() {
        bitmapCanvas.save();
        // The clip limits both the restore from committed and the new stroke to the stroke's area,
        // so each move copies only that region.
        bitmapCanvas.clipRect(strokeBounds());
        bitmapCanvas.drawBitmap(committed, 0, 0, copyPaint);
        bitmapCanvas.drawPath(path, brush);
        bitmapCanvas.restore();
    }

    private Rect strokeBounds() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Half the width, plus twice the blur radius, plus 2 pixels. Example: width 76 and blur 34
        // give 38 + 68 + 2 = 108.
        float pad = brush.getStrokeWidth() / 2 + 2 * blur + 2;
        bounds.inset(-pad, -pad);
        Rect r = new Rect();
        bounds.roundOut(r);
        return r;
    }

    /**
     * Clears the 4-connected region around (x, y) whose colours differ from the touched colour by
     * at most threshold in each of A, R, G and B.
     */
    private void autoErase(int x, int y) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // The fill works on this full copy; only the bounding box is written back afterwards.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        if (Color.alpha(seed) == 0) {
            return;   // already erased
        }
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];   // each pixel is pushed at most once
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        int left = x, right = x, upper = y, lower = y;
        while (top > 0) {
            int i = stack[--top];
            int px = i % w, py = i / w;
            // Every neighbour is compared with the fixed seed colour, not with its own neighbour,
            // so the region never drifts more than threshold from the touched colour.
            pixels[i] = 0;
            left = Math.min(left, px);
            right = Math.max(right, px);
            upper = Math.min(upper, py);
            lower = Math.max(lower, py);
            // -1 marks a neighbour outside the bitmap; the px checks stop i - 1 and i + 1 from
            // wrapping onto the next or previous row.
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1,
                    py > 0 ? i - w : -1, py < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !seen[j] && near(pixels[j], seed)) {
                    seen[j] = true;
                    stack[top++] = j;
                }
            }
        }
        // Offset upper * w + left with stride w writes back only the rows and columns of the
        // bounding box.
        bitmap.setPixels(pixels, upper * w + left, w, left, upper, right - left + 1, lower - upper + 1);
        // Rect's right and bottom are exclusive, hence the + 1.
        commit(new Rect(left, upper, right + 1, lower + 1));
    }

    private boolean near(int color, int seed) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Checks the 8-bit channels B, G, R and A in turn. Example with threshold 20: blue
            // values of 128 and 149 differ by 21, so the pixel is not near.
            if (Math.abs(((color >> shift) & 0xFF) - ((seed >> shift) & 0xFF)) > threshold) {
                return false;
            }
        }
        return true;
    }

    // Records the finished action inside r as a new undo step; a new action drops the redo steps.
    private void commit(Rect r) {
        // intersect clips r to the bitmap in place; a stroke wholly outside the picture records
        // nothing.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return;
        }
        // before must be cut from committed before the next line overwrites that area.
        Bitmap before = Bitmap.createBitmap(committed, r.left, r.top, r.width(), r.height());
        Bitmap after = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // committed now holds the new state, so the next stroke is redrawn from it.
        committedCanvas.drawBitmap(after, r.left, r.top, copyPaint);
        UndoArray.add(new Step(r, before, after));
        RedoArray.clear();
    }

    private void put(Bitmap pixels, Rect r) {
        // Both bitmaps are written, so later strokes and commits start from the restored pixels.
        bitmapCanvas.drawBitmap(pixels, r.left, r.top, copyPaint);
        committedCanvas.drawBitmap(pixels, r.left, r.top, copyPaint);
        invalidate();
    }
}
