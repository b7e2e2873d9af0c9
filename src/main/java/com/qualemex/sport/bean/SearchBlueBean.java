/*
 * Pairs an Android BluetoothDevice with a boolean flag. The constructor sets both, and either can
 * be replaced afterwards through its setter, including with a null device.
 */
package com.qualemex.sport.bean;

import android.bluetooth.BluetoothDevice;

public class SearchBlueBean {

    private boolean flag ;
    private BluetoothDevice deviced ;

    public SearchBlueBean (boolean flag, BluetoothDevice deviced) {
        this.flag = flag;
        this.deviced = deviced;
    }

    public boolean isFlag () {
        return flag;
    }

    public void setFlag (boolean flag) {
        this.flag = flag;
    }

    public BluetoothDevice getDeviced () {
        return deviced;
    }

    public void setDeviced (BluetoothDevice deviced) {
        this.deviced = deviced;
    }
}
