// Stand-in for the AMap SDK's CustomMapStyleOptions (the style files only matter to the native renderer).
package com.amap.api.maps.model;

public class CustomMapStyleOptions {

    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }
}
