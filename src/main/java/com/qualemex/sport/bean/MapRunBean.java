/*
 * Collects the points of one track segment in order: addLatLng appends to latLngs, while startFlag
 * is a boolean the class never reads itself.
 */
package com.qualemex.sport.bean;

import com.amap.api.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

/**
 * 户外跑的一段轨迹（暂停后重新开始为新的一段），以 Gson 存入 MapRunData.recordStr
 */
public class MapRunBean {

    private boolean startFlag;
    /**
     * Starts as an empty list so addLatLng works at once; passing null to setLatLngs makes later
     * addLatLng calls throw NullPointerException.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public void addLatLng(LatLng latLng) {
        latLngs.add(latLng);
    }
}
