/*
 * Logs messages under one fixed tag, at info level for print and at error level for error.
 */
package com.eltevio.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class MyDebug {

    private static final String TAG = "MyDebug";

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
