// Stand-in for the AMap SDK's Marker: a point with an icon kept by the map.
package com.amap.api.maps.model;

public class Marker {
    private final Runnable onChange;
    private LatLng position;
    /**
     * Fixed once built here; the AMap SDK's Marker can change it with setIcon.
     */
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
