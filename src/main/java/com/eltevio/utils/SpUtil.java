/*
 * Reads and writes booleans in one private preferences file named config, and reports the screen
 * width in pixels.
 */
package com.eltevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 和屏幕信息工具类
 */
public class SpUtil {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but readBoolean sees the new value at once.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getScreenWidth(Context context) {
        // Pixel width from the current display metrics, so it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
