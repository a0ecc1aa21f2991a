package com.android.foundation.filepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with a crop frame over the picture: dragging inside the frame moves it, dragging near
 * a corner resizes it. {@link #getCroppedBitmap()} cuts the framed part out of the full bitmap.
 */
public class FNCropImageView extends AppCompatImageView {
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private float lastX, lastY;
    private int dragMode; // 0 none, 1 move, 2 resize from the nearest corner
    private boolean left, top;

    public FNCropImageView(Context context) {
        super(context);
        init();
    }

    public FNCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    /** Where the picture is drawn in the view. */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        RectF bounds = new RectF();
        if (drawable == null) return bounds;
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    /** Puts the frame back over the whole picture. */
    public void resetFrame() {
        frame.set(imageBounds());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::resetFrame);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        post(this::resetFrame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) return;
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float corner = 32 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                left = Math.abs(x - frame.left) < Math.abs(x - frame.right);
                top = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
                float cx = left ? frame.left : frame.right, cy = top ? frame.top : frame.bottom;
                dragMode = Math.hypot(x - cx, y - cy) < corner ? 2 : frame.contains(x, y) ? 1 : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = imageBounds();
                float dx = x - lastX, dy = y - lastY;
                if (dragMode == 1) {
                    dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx));
                    dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else if (dragMode == 2) {
                    if (left) frame.left = Math.max(bounds.left, Math.min(frame.right - corner, frame.left + dx));
                    else frame.right = Math.min(bounds.right, Math.max(frame.left + corner, frame.right + dx));
                    if (top) frame.top = Math.max(bounds.top, Math.min(frame.bottom - corner, frame.top + dy));
                    else frame.bottom = Math.min(bounds.bottom, Math.max(frame.top + corner, frame.bottom + dy));
                }
                invalidate();
                break;
            default:
                dragMode = 0;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The framed part of the picture at full resolution, or null when there is no bitmap. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || frame.isEmpty()) return null;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF source = new RectF(frame);
        source.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(source);
        int l = Math.max(0, Math.round(source.left)), t = Math.max(0, Math.round(source.top));
        int w = Math.min(bitmap.getWidth() - l, Math.round(source.width())), h = Math.min(bitmap.getHeight() - t, Math.round(source.height()));
        return w > 0 && h > 0 ? Bitmap.createBitmap(bitmap, l, t, w, h) : null;
    }
}
