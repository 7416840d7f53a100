/*
 * Holds the WeChat payment parameters plus the order number; Gson maps the JSON key "package" to
 * packageX, since package is a Java keyword.
 */
package com.eltevio.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付订单号预定购买
 */
public class WxPayOrderDataBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageX;
    public String paySign;
    public String orderNo;

}
