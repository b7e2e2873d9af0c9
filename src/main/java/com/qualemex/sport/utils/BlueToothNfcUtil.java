/*
 * Runs a time-limited BLE scan and reports to a BlueToothNFCInter listener. startBLEScan gets the
 * scanner lazily, starts an unfiltered low-latency scan and posts stopRunnable on the main looper
 * to run ten seconds later. Each scan result's device goes to addDevice. Either the timeout or a
 * scan failure stops the scan and calls searchStop. Set the listener before scanning, since
 * callbacks that arrive with no listener are dropped.
 */
package com.qualemex.sport.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 心率设备搜索：一次限时的 BLE 扫描，每个扫到的设备交给 addDevice，时间到后停止并回调 searchStop。
 */
public class BlueToothNfcUtil {

    private static final String TAG = "BlueToothNfcUtil";
    //扫描时长
    private static final long SCAN_PERIOD = 10000;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    private BlueToothNFCInter btnfcInter;
    /**
     * Set only after startScan is called, so stopBLEScan skips stopScan when no scan was started.
     */
    private boolean scanning = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setBtnfcInter(BlueToothNFCInter btnfcInter) {
        this.btnfcInter = btnfcInter;
    }

    public void initBluetooth(Context context) {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bm != null ? bm.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        // A scanner is taken only while the adapter is enabled, so a null scanner means Bluetooth
        // is off or missing, and startBLEScan retries this init on its next call.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
    }

    /**
     * 没有可用的扫描器（蓝牙关闭或设备不支持）时直接回调 searchStop，界面显示未搜到。
     */
    public void startBLEScan(Context context) {
        if (bluetoothLeScanner == null) {
            initBluetooth(context);
        }
        if (bluetoothLeScanner == null) {
            Log.e(TAG, "no BLE scanner");
            if (btnfcInter != null) {
                btnfcInter.searchStop();
            }
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        bluetoothLeScanner.startScan(null, settings, scanCallback);
        scanning = true;
        handler.postDelayed(stopRunnable, SCAN_PERIOD);
    }

    public void stopBLEScan() {
        // Removing the pending timeout first keeps a manual stop from triggering searchStop later.
        handler.removeCallbacks(stopRunnable);
        if (scanning && bluetoothLeScanner != null) {
            scanning = false;
            try {
                bluetoothLeScanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // 蓝牙已关闭
                Log.e(TAG, e.toString());
            }
        }
    }

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopBLEScan();
            if (btnfcInter != null) {
                btnfcInter.searchStop();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results are forwarded as they arrive with no de-duplication, so the same device can
            // be reported many times during one scan.
            if (btnfcInter != null && result.getDevice() != null) {
                btnfcInter.addDevice(result.getDevice());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e(TAG, "scan failed " + errorCode);
            // Reuses the timeout path so a failed scan ends the same way: the timer is cancelled,
            // the flag is cleared and searchStop is called.
            stopRunnable.run();
        }
    };

    public interface BlueToothNFCInter {
        void addDevice(BluetoothDevice device);

        void searchStop();
    }
}
