// Stand-in for the Tencent IM SDK's IMFunc brand checks: they read android.os.Build's brand and manufacturer.
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {

    private static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandXiaoMi() {
        return isBrand("xiaomi");
    }

    public static boolean isBrandHuawei() {
        return isBrand("huawei");
    }

    public static boolean isBrandVivo() {
        return isBrand("vivo");
    }
}
