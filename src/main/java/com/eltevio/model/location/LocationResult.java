/*
 * Holds one location fix and its reverse-geocoded address as public strings: coordinates, an error
 * code and message, and address parts from country down to street number and POI name.
 */
package com.eltevio.model.location;

/**
 * 高德地图定位和地址解析返回结果
 */
public class LocationResult {
    public String latitude;
    public String longitude;
    public String errorCode;
    public String errorInfo;
    public String address;
    public String country;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String township;
    public String adCode;
    public String street;
    public String number;
    public String poiName;
}
