// Stand-in for the AMap SDK's UiSettings (this map draws no buttons, so the choices are ignored).
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
