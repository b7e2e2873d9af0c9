/*
 * Shows centred toasts from the application context. Each of the two Toast objects is created
 * lazily once and then reused, so a new call replaces the message on screen rather than queueing
 * another toast. showRunKm uses a custom layout and writes the same text into both of its text
 * views.
 */
package com.qualemex.sport.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;

/**
 * Toast工具类
 */

public class T {

    private static Toast toast;
    private static Toast kmToast;

    private static TextView tvCenter;
    private static TextView tvCenter1;

    public static void showShort(String msg) {
        if (toast == null) {
            synchronized (T.class) {
                // Checked again inside the lock so two threads racing past the outer check create
                // only one toast.
                if (toast == null) {
                    toast = Toast.makeText(MainApplication.getInstance(), "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
            }
        }
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showRunKm(String msg) {
        if (kmToast == null) {
            synchronized (T.class) {
                if (kmToast == null) {
                    kmToast = Toast.makeText(MainApplication.getInstance(), "", Toast.LENGTH_SHORT);
                    kmToast.setGravity(Gravity.CENTER, 0, 0);
                    // The text views are cached only here, so they are non-null whenever kmToast
                    // is non-null.
                    View view = View.inflate(MainApplication.getInstance(), R.layout.toast_runkm, null);
                    tvCenter = (TextView) view.findViewById(R.id.t_center);
                    tvCenter1 = (TextView) view.findViewById(R.id.t_center1);
                    kmToast.setView(view);
                }
            }
        }
        tvCenter.setText(msg);
        tvCenter1.setText(msg);
        kmToast.setDuration(Toast.LENGTH_SHORT);
        kmToast.show();
    }

}
