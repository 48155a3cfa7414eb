package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps view, a renderer that is not rebuilt here: a plain grid around the map's
 * centre, SPAN degrees of longitude wide; a tap reports the point under the finger.
 */
public class MapView extends View {

    static final double SPAN = 0.02;
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng marker;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** The point at a spot of the view. */
    public LatLng pointAt(float x, float y) {
        double degreesPerPixel = SPAN / Math.max(1, getWidth());
        return new LatLng(map.center.latitude - (y - getHeight() / 2f) * degreesPerPixel,
                map.center.longitude + (x - getWidth() / 2f) * degreesPerPixel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Drops its own red dot at the tap; Google's MapView adds no marker unless the app
            // adds one.
            marker = pointAt(event.getX(), event.getY());
            invalidate();
            if (map.clickListener != null) {
                map.clickListener.onMapClick(marker);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A flat grid at a fixed zoom of SPAN degrees across; Google's MapView draws map tiles and
        // lets the user zoom and pan.
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        paint.setColor(Color.rgb(0xC0, 0xC8, 0xB8));
        for (int i = 0; i < getWidth(); i += 40) {
            canvas.drawLine(i, 0, i, getHeight(), paint);
        }
        for (int i = 0; i < getHeight(); i += 40) {
            canvas.drawLine(0, i, getWidth(), i, paint);
        }
        if (marker != null) {
            double degreesPerPixel = SPAN / Math.max(1, getWidth());
            paint.setColor(Color.RED);
            canvas.drawCircle((float) (getWidth() / 2f + (marker.longitude - map.center.longitude) / degreesPerPixel),
                    (float) (getHeight() / 2f - (marker.latitude - map.center.latitude) / degreesPerPixel), 12, paint);
        }
    }
}
