// Stand-in for the AMap SDK's MyLocationStyle: how the own position is drawn (only the icon is used here).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
