// Stand-in for the AMap SDK's Circle: a circle in metres kept by the map.
package com.amap.api.maps.model;

public class Circle {
    private final Runnable onChange;
    private LatLng center;
    private double radius;
    private int fillColor;
    /**
     * Fixed once built here; the AMap SDK's Circle also has setters for stroke colour and width.
     */
    private final int strokeColor;
    private final float strokeWidth;

    public Circle(CircleOptions options, Runnable onChange) {
        this.onChange = onChange;
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        onChange.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        onChange.run();
    }

    public double getRadius() {
        return radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
        onChange.run();
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
