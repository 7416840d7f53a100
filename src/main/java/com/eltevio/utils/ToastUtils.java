/*
 * Shows short toasts with the application context and drops a repeat of the same text shown less
 * than 2000 ms after the last toast. The last text and its time are static fields on
 * MyApplication, shared by all callers.
 */
package com.eltevio.utils;

import android.widget.Toast;

import com.eltevio.ecstore.MyApplication;

/**
 * Toast 工具类, 相同内容短时间内不重复提示
 */
public class ToastUtils {

    private static final long REPEAT_INTERVAL = 2000;

    public static void showToast(int resId) {
        showToast(MyApplication.context().getString(resId));
    }

    public static void showToast(String text) {
        long now = System.currentTimeMillis();
        // For example, the same text at 1000 ms and then 2500 ms is dropped because 1500 < 2000.
        // The time is not updated on a drop, so the same text at 3100 ms shows. A null text throws
        // here.
        if (text.equals(MyApplication.lastToast) && now - MyApplication.lastToastTime < REPEAT_INTERVAL) {
            return;
        }
        MyApplication.lastToast = text;
        MyApplication.lastToastTime = now;
        Toast.makeText(MyApplication.context(), text, Toast.LENGTH_SHORT).show();
    }
}
