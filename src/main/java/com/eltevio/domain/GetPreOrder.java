/*
 * Holds the parameters for starting a WeChat payment plus the order number; Gson reads the JSON
 * field "package" into packageX.
 */
package com.eltevio.domain;

import com.google.gson.annotations.SerializedName;

public class GetPreOrder {
    public String orderNo;

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageX;
    public String paySign;
}
