/*
 * On start, stores the application context in a static field, creates an AMapLocationClient with
 * it, and initialises MyImageLoader. context() returns the stored context cast to MyApplication.
 */
package com.eltevio.ecstore;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.eltevio.imageloader.MyImageLoader;

public class MyApplication extends Application{

    static Context _context;
    public AMapLocationClient mLocationClient = null;
    public static String lastToast = "";
    public static long lastToastTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        mLocationClient = new AMapLocationClient(_context);
        MyImageLoader.initImageLoader(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApplication context() {
        return (MyApplication) _context;
    }
}
