/*
 * Picks the app's cache directory, preferring external storage only when the caller asks for it
 * and it is mounted.
 */
package com.eltevio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具类
 */
public class FileSystem {

    /**
     * 缓存目录
     *
     * @param external true 时优先使用外部存储
     */
    public static File getCachesDir(Context context, boolean external) {
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir;
            }
        }
        // Used when external storage is not requested, not mounted, or getExternalCacheDir returns
        // null.
        return context.getCacheDir();
    }
}
