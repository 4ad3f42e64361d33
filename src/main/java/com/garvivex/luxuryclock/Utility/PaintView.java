/*
 * Draws one clock bitmap centred on a shared position and lets a single finger drag it. The
 * constructor decodes and scales the image once. Touch events move the centre held in GblData,
 * clamped against GblData.m_nWidth and m_nHeight, then invalidate so onDraw paints the bitmap at
 * the new centre. Because the centre lives in shared static fields, any other code reading them
 * sees the dragged position.
 */
package com.garvivex.luxuryclock.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvivex.luxuryclock.R;

public class PaintView extends View {
    private Bitmap clock;
    private Point point;

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        clock = BitmapFactory.decodeResource(getResources(), R.drawable.uni_clock);
        // The scale is half of GblData.size: a size of 2 keeps the decoded dimensions, and a size
        // of 1 turns 400 px into 200 px.
        float factor = GblData.size * 0.5F;
        clock = Bitmap.createScaledBitmap(clock, (int) (clock.getWidth() * factor), (int) (clock.getHeight() * factor), false);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-finger gestures change nothing, but the event is still consumed.
        if (event.getPointerCount() <= 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // This is the drag anchor; MOVE and UP measure their offsets from it, so it must
                // be set by a DOWN first.
                point = new Point((int) event.getX(), (int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Point p2 = new Point((int) event.getX(), (int) event.getY());
                float mx = p2.x - point.x;
                float my = p2.y - point.y;
                // The centre stays at least half a bitmap from each edge so the image stays on
                // screen; x and y are clamped apart, so an edge stops only its own axis.
                if (GblData.center_x + mx < clock.getWidth() / 2) {
                    // For example, with a 200 px wide bitmap and m_nWidth 1080, center_x stays
                    // within 100 to 980, and a drag past 980 pins it at 980.
                    GblData.center_x = clock.getWidth() / 2;
                } else if (GblData.center_x + mx > GblData.m_nWidth - clock.getWidth() / 2) {
                    GblData.center_x = GblData.m_nWidth - clock.getWidth() / 2;
                } else {
                    GblData.center_x += mx;
                }
                if (GblData.center_y + my < clock.getHeight() / 2) {
                    GblData.center_y = clock.getHeight() / 2;
                } else if (GblData.center_y + my > GblData.m_nHeight - clock.getHeight() / 2) {
                    GblData.center_y = GblData.m_nHeight - clock.getHeight() / 2;
                } else {
                    GblData.center_y += my;
                }
                // Moving the anchor means each event adds only the offset since the previous
                // event, not since the press.
                point = p2;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                // Lifting the finger applies the last bit of movement with the same clamping as
                // MOVE.
                Point p2 = new Point((int) event.getX(), (int) event.getY());
                float mx = p2.x - point.x;
                float my = p2.y - point.y;
                if (GblData.center_x + mx < clock.getWidth() / 2) {
                    GblData.center_x = clock.getWidth() / 2;
                } else if (GblData.center_x + mx > GblData.m_nWidth - clock.getWidth() / 2) {
                    GblData.center_x = GblData.m_nWidth - clock.getWidth() / 2;
                } else {
                    GblData.center_x += mx;
                }
                if (GblData.center_y + my < clock.getHeight() / 2) {
                    GblData.center_y = clock.getHeight() / 2;
                } else if (GblData.center_y + my > GblData.m_nHeight - clock.getHeight() / 2) {
                    GblData.center_y = GblData.m_nHeight - clock.getHeight() / 2;
                } else {
                    GblData.center_y += my;
                }
                point = p2;

            }
            invalidate();
        }
        // Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
        // that follow DOWN.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Odd sizes lose a pixel: a 201 px wide bitmap gets a 200 px target (centre ±100), so it
        // is drawn slightly squeezed.
        canvas.drawBitmap(clock, new Rect(0, 0, clock.getWidth(), clock.getHeight()), new Rect(GblData.center_x - clock.getWidth() / 2, GblData.center_y - clock.getHeight() / 2, GblData.center_x + clock.getWidth() / 2, GblData.center_y + clock.getHeight() / 2), new Paint());
    }
}
