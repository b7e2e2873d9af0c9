// Stand-in for the AMap SDK's Polyline: a line through points kept by the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final Runnable onChange;
    private List<LatLng> points;
    /**
     * Fixed here; the AMap SDK's Polyline also offers setters for width and colour.
     */
    private final float width;
    private final int color;

    public Polyline(PolylineOptions options, Runnable onChange) {
        this.onChange = onChange;
        points = new ArrayList<>(options.getPoints());
        width = options.width;
        color = options.color;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
