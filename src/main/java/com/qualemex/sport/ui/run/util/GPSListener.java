/*
 * Listens to GPS status events and keeps the CPU awake with a partial wake lock while a run is
 * tracked. One instance is created lazily with double-checked locking. The NotifyGps callback
 * given on that first call is kept, and arguments on later calls are ignored. Callers must call
 * init before destory, because init creates the wake lock that destory releases.
 */
package com.qualemex.sport.ui.run.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.qualemex.sport.MainApplication;

public class GPSListener implements GpsStatus.Listener {
    private String TAG = "GPSListener";
    private LocationManager locationManager;
    private static GPSListener ins;
    NotifyGps notifyGps;

    private GPSListener(NotifyGps notifyGps) {
        locationManager = (LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        this.notifyGps = notifyGps;
    }

    public static GPSListener getInstance(NotifyGps notifyGps) {
        if (ins == null) {
            synchronized (GPSListener.class) {
                if (ins == null) {
                    ins = new GPSListener(notifyGps);
                }
            }
        }
        return ins;
    }

    /**
     * Callback through which GPS quality reaches the run screen as a level from GPS_LEVEL_0 to
     * GPS_LEVEL_5.
     */
    public interface NotifyGps {
        int GPS_LEVEL_0 = 0;
        int GPS_LEVEL_1 = 1;
        int GPS_LEVEL_2 = 2;
        int GPS_LEVEL_3 = 3;
        int GPS_LEVEL_4 = 4;

        int GPS_LEVEL_5 = 5;

        void notifyGPSStateChange(int level);
    }

    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;

    /**
     * Registers for status events only when fine location is granted, but always acquires the wake
     * lock, with no timeout. Wake locks are reference counted by default, so each init needs
     * exactly one matching destory.
     */
    @SuppressLint({"InvalidWakeLockTag", "WakelockTimeout"})
    public void init() {
        if (ActivityCompat.checkSelfPermission(MainApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.addGpsStatusListener(this);
        }
        pm = (PowerManager) MainApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
        wakeLock.acquire();
    }

    public void destory() {
        locationManager.removeGpsStatusListener(this);
        this.wakeLock.release();
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Only start and stop events are logged; first-fix and satellite-status events have no
        // effect.
        switch (event) {

            case GpsStatus.GPS_EVENT_STARTED:
                Log.i(TAG, "GPS_EVENT_STARTED");
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.i(TAG, "GPS_EVENT_STOPPED");
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;
        }
    }
}
