/*
 * Wraps the AMap SDK for two asynchronous lookups. One is a single network-only location fix
 * delivered to the caller's AMapLocationListener. The other is a reverse geocode of a coordinate
 * delivered to an OnGeocodeSearchListener. The caller owns the location client and receives all
 * results in its listeners; nothing is returned directly.
 */
package com.eltevio.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * 高德地图定位工具类
 */
public class LocationUtils {

    /**
     * The listener and options are set before startLocation so the single fix uses them and
     * reaches the listener; each call replaces the client's previous options.
     */
    public static void getLocation(AMapLocationClient mLocationClient, AMapLocationListener mLocationListener) {
        //其中LocationClient类必须在主线程中声明
        mLocationClient.setLocationListener(mLocationListener);//Listener绑定到Client,便于对定位生命周期的管理
		/*
		 * 设置定位参数，包括定位模式、是否返回地址信息、是否单次定位、是否等待wifi刷新、设置是否使用缓存
		* */
        mLocationClient.setLocationOption(getLocationOption());
        // 可以通过AMapLocationStatusCode判断是否成功

        mLocationClient.startLocation();
    }

    /**
     * Builds a fresh option object per call with address lookup on and single-shot mode.
     */
    private static AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //低功耗模式（节省精力）
        // 定位模式     Hight_Accuracy 高精度定位模式，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息 ；
        //            Battery_Saving 低功耗定位模式：不会使用GPS和其他传感器，只会使用网络定位（Wi-Fi和基站定位）；
        //            Device_Sensors 仅用设备定位模式,不需要连接网络，只使用GPS进行定位
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取地址信息
        locationOption.setNeedAddress(true);
        //设置是否优先返回GPS定位，
        //如果设备既支持GPS定位也支持基站，高精度定位会等待GPS信息返回
        //如果超过设定的超时时间，则返回网络定位结果。
        //如果30秒内GPS没有返回定位结果则进行网络定位。
        locationOption.setGpsFirst(false);
        //获取到最近的几个Wifi热点
        //是否强制刷新Wifi进行获取最新的。设置为true，则会导致连续定位时定位速度变慢
        locationOption.setWifiActiveScan(false);

        //下面是设置只定位一次
        //设置OnceLocation为true，意味着只定位一次，同时这个定位结果只会返回一次
        locationOption.setOnceLocation(true);//true表示一次性定位

        // Always true here, since setOnceLocation(true) runs just above, so setOnceLocationLatest
        // is always applied.
        if (locationOption.isOnceLocation()) {
            locationOption.setOnceLocationLatest(true);
                /*
				* 设置是否等待wifi刷新，默认为false.
				* 如果设置为true,会自动变为单次定位，持续定位时不要使用
				* */
        }
        locationOption.setWifiActiveScan(false);
        //4.4以后or Andriod6.0以上的手机是否请求使用mock location定位。
        locationOption.setMockEnable(false);
        //间隔时间2秒
        locationOption.setInterval(2000);

        return locationOption;
    }

    /**
     * 地址解析
     *
     * @param latLonPoint 经纬度
     * @param context
     * @param listener
     */
    public static void getAddress(LatLonPoint latLonPoint, Context context, GeocodeSearch.OnGeocodeSearchListener listener) {
        // Creates a new GeocodeSearch per call, so each query reports only to the listener given
        // with it.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // Searches within 2000 metres of the point, treating it as an AMap-system coordinate; the
        // answer arrives asynchronously through the listener's regeocode callback.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 2000F, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

}
