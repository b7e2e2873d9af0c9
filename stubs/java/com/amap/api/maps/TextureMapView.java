// Stand-in for the AMap SDK's TextureMapView: draws the AMap's lines, circles and markers on a plain background (no map tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class TextureMapView extends FrameLayout {
    private final AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMap = new AMap(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Empty in this stub, as are onResume, onPause and onSaveInstanceState; the AMap SDK's map
     * view needs these calls to create, resume, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Stops the location source the map activated. */
    public void onDestroy() {
        // Nothing else is released in this stub, unlike the AMap SDK, where onDestroy also
        // destroys the map.
        mMap.deactivate();
    }

    /** Web Mercator world size in pixels at the camera zoom. */
    private double worldSize() {
        return 256 * Math.pow(2, mMap.zoom) * getResources().getDisplayMetrics().density;
    }

    private float x(LatLng p, double world) {
        return (float) ((p.longitude - mMap.cameraTarget.longitude) / 360 * world + getWidth() / 2f);
    }

    private float y(LatLng p, double world) {
        return (float) ((mercY(mMap.cameraTarget.latitude) - mercY(p.latitude)) / (2 * Math.PI) * world + getHeight() / 2f);
    }

    private static double mercY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        double world = worldSize();
        for (Circle c : mMap.circles) {
            double metersPerPx = Math.cos(Math.toRadians(c.getCenter().latitude)) * 2 * Math.PI * 6378137 / world;
            float r = (float) (c.getRadius() / metersPerPx);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(c.getFillColor());
            canvas.drawCircle(x(c.getCenter(), world), y(c.getCenter(), world), r, mPaint);
            if (c.getStrokeWidth() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(c.getStrokeWidth());
                mPaint.setColor(c.getStrokeColor());
                canvas.drawCircle(x(c.getCenter(), world), y(c.getCenter(), world), r, mPaint);
            }
        }
        for (Polyline line : mMap.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                LatLng p = line.getPoints().get(i);
                if (i == 0) {
                    path.moveTo(x(p, world), y(p, world));
                } else {
                    path.lineTo(x(p, world), y(p, world));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(line.getWidth());
            mPaint.setColor(line.getColor());
            canvas.drawPath(path, mPaint);
        }
        for (Marker m : mMap.markers) {
            drawIcon(canvas, m.getIcon() == null ? null : m.getIcon().getBitmap(getContext()), m.getPosition(),
                    m.getAnchorU(), m.getAnchorV(), world);
        }
        if (mMap.myLocation != null) {
            Bitmap icon = mMap.myLocationStyle.getMyLocationIcon() == null ? null
                    : mMap.myLocationStyle.getMyLocationIcon().getBitmap(getContext());
            drawIcon(canvas, icon, mMap.myLocation, 0.5f, 0.5f, world);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, LatLng p, float u, float v, double world) {
        if (p == null) {
            return;
        }
        float px = x(p, world);
        float py = y(p, world);
        if (icon != null) {
            canvas.drawBitmap(icon, px - u * icon.getWidth(), py - v * icon.getHeight(), null);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF3385FF);
            canvas.drawCircle(px, py, 8 * getResources().getDisplayMetrics().density, mPaint);
        }
    }
}
