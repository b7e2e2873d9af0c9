// Stand-in for the AMap SDK's CustomMapStyleOptions (the style files only matter to the native renderer).
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private String styleDataPath;
    private String styleExtraPath;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        styleDataPath = path;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        styleExtraPath = path;
        return this;
    }
}
