// Stand-in for the AMap SDK's AMap: keeps the markers, lines, circles, camera and own position that TextureMapView draws.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    LatLng cameraTarget = new LatLng(39.909, 116.397);
    float zoom = 10f;
    LatLng myLocation;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable redraw;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean activated;
    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            redraw.run();
        }
    };

    AMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        deactivate();
        locationSource = source;
        activateIfNeeded();
    }

    /** With a location source set, enabling the own-position layer activates the source (after the map is up). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateIfNeeded();
        } else {
            deactivate();
        }
    }

    private void activateIfNeeded() {
        if (myLocationEnabled && locationSource != null && !activated) {
            activated = true;
            final LocationSource source = locationSource;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (activated && source == locationSource) {
                        source.activate(locationListener);
                    }
                }
            });
        }
    }

    void deactivate() {
        if (activated && locationSource != null) {
            activated = false;
            locationSource.deactivate();
        }
    }

    /**
     * Ignored in this stub; the AMap SDK uses the type to choose how the map follows and shows the
     * own position.
     */
    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        redraw.run();
    }

    /**
     * Ignored in this stub, so no custom style is drawn; the AMap SDK applies the given style to
     * its map.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, redraw);
        markers.add(m);
        redraw.run();
        return m;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options, redraw);
        circles.add(c);
        redraw.run();
        return c;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, redraw);
        polylines.add(p);
        redraw.run();
        return p;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        redraw.run();
    }

    /** Removes markers, lines and circles; the own position stays when isKeepMyLocationOverlay. */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
        polylines.clear();
        circles.clear();
        if (!isKeepMyLocationOverlay) {
            myLocation = null;
        }
        redraw.run();
    }
}
