/*
 * Holds two Strings with accessors. The fields have package access, so classes in this package can
 * also read or change them directly.
 */
package com.qualemex.sport.bean;

/**
 * @Description:NFC 搜索蓝牙返回数据
 */

public class SearchNfcBean {

    String heartRateDeviceId;

    String mac;

    public String getHeartRateDeviceId () {
        return heartRateDeviceId;
    }

    public void setHeartRateDeviceId (String heartRateDeviceId) {
        this.heartRateDeviceId = heartRateDeviceId;
    }

    public String getMac () {
        return mac;
    }

    public void setMac (String mac) {
        this.mac = mac;
    }
}
