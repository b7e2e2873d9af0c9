/*
 * Synchronous check of one runtime permission through ContextCompat: one of the two callbacks runs
 * before getPermissions returns, and nothing is requested here.
 */
package com.qualemex.sport.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查单个运行时权限：已授权回调 RePerMissOk，否则回调 RePerMissNo（由调用方去申请或引导设置）
 */
public class PermissionsUtil {

    public static void getPermissions(Context context, String permission, PermissionsInter inter) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            inter.RePerMissOk();
        } else {
            inter.RePerMissNo();
        }
    }

    public interface PermissionsInter {
        void RePerMissOk();

        void RePerMissNo();
    }
}
