/*
 * Looks up the device's city with the AMap location SDK in two chained single-shot requests. The
 * first asks for Chinese address text and saves the city under "userCity". Only when that succeeds
 * does the second ask for English text and save it under "enUserCity". Both requests share one
 * client field: locate tears down any previous client before building a new one, and each result
 * listener tears it down again as soon as a result arrives. With type 1, a sticky event with code
 * 30 is posted after the English city is saved; any other type only updates storage.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualemex.sport.bean.eventbean.Event;

/**
 * 高德定位取所在城市：先取中文城市名存 "userCity"，再取英文城市名存 "enUserCity"。
 * type 1 取完后发粘性事件 30（动态页同城标签与同城列表刷新）；type 2 只更新保存的城市。
 */
public class GDlocationUtil {

    private static final String TAG = "GDlocationUtil";

    /**
     * The single live client. Each locate call replaces it and stop clears it, so the English
     * request reuses this field after the Chinese one has finished.
     */
    private AMapLocationClient client;

    /**
     * If the Chinese request fails or gives no city, nothing is saved and no event is posted. If
     * only the English request fails, userCity is updated, but enUserCity and the event are not.
     */
    public void getLocation(Context context, final int type) {
        final Context app = context.getApplicationContext();
        locate(app, AMapLocationClientOption.GeoLanguage.ZH, new CityListener() {
            @Override
            public void onCity(String city) {
                SPUtils.getInstance().setString("userCity", city);
                locate(app, AMapLocationClientOption.GeoLanguage.EN, new CityListener() {
                    @Override
                    public void onCity(String enCity) {
                        SPUtils.getInstance().setString("enUserCity", enCity);
                        if (type == 1) {
                            EventBusUtil.sendStickyEvent(new Event<>(30, "", -1));
                        }
                    }
                });
            }
        });
    }

    //单次定位，成功且有城市名时回调
    private void locate(Context context, AMapLocationClientOption.GeoLanguage language, final CityListener listener) {
        // The previous client is destroyed first, so the field never holds more than one client
        // and an older request is not left running.
        stop();
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            Log.e(TAG, "location client: " + e);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Single-shot with address data, so the listener gets one result carrying a city name in
        // the chosen language.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        option.setGeoLanguage(language);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is released before the result is checked, so it is freed on every
                // outcome, including errors and an empty city.
                stop();
                if (location == null) {
                    return;
                }
                if (location.getErrorCode() != 0) {
                    Log.e(TAG, "location error " + location.getErrorCode() + ": " + location.getErrorInfo());
                    return;
                }
                String city = location.getCity();
                // A missing or empty city is treated like a failure: the listener is not called
                // and the chain stops here.
                if (city != null && !city.isEmpty()) {
                    listener.onCity(city);
                }
            }
        });
        client.startLocation();
    }

    /**
     * Stops and destroys the client, then nulls the field; it does nothing when no client exists.
     */
    private void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    private interface CityListener {
        void onCity(String city);
    }
}
